/*
 * Pins an element to its parent's end and centres it vertically between the parent's top and
 * bottom.
 */
package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
