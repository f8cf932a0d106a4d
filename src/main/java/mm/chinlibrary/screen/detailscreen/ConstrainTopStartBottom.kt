/*
 * Constraint lambda that pins an element to the parent's top, bottom and start, vertically
 * centered at the start edge.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopStartBottom: (ConstrainScope)-> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
