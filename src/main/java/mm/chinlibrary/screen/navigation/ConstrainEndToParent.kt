/*
 * Pins a composable to the parent's end and centres it vertically; with no start link it keeps its
 * own width.
 */
package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndToParent : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
