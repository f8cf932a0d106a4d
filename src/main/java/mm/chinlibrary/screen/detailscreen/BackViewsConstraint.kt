/*
 * Constrains an element to fill the horizontal gap between the back and views references, 1dp from
 * each, while spanning the parent's full height.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BackViewsConstraint(val back: ConstrainedLayoutReference, val views: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(back.end, margin = 1.dp)
        constrainAs.end.linkTo(views.start, margin = 1.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // fillToConstraints makes the width follow the start and end links instead of the content
        // size.
        constrainAs.width = Dimension.fillToConstraints
    }
}
