package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Spans the gap between back and views, with a 1dp margin on each side, centred vertically in the
 * parent.
 */
class BackViewsConstraint(val back : ConstrainedLayoutReference,
                          val views: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(back.end, margin = 1.dp)
            end.linkTo(views.start, margin = 1.dp)
            bottom.linkTo(parent.bottom)
            // Width becomes the space between the two links instead of the content width.
            width = Dimension.fillToConstraints
        }
    }
}
