/*
 * Places a composable in the space right of the views reference, spanning the parent's full
 * height.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ListConstraints(private val views: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        // Width is left unset, so the content keeps its own size and is centered between views.end
        // and the parent end rather than filling that span.
        constrainAs.start.linkTo(views.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
