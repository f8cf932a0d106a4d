/*
 * Anchors a composable to the parent's top and bottom so it is vertically centred, and places it
 * horizontally between the given reference's end and the parent's end.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ViewsConstraint(val views: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(views.end)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
