/*
 * Pins a constrained child to its parent's top, start and bottom edges.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentEdges :(ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        // The end has no link, so horizontal placement comes from the start link alone.
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
