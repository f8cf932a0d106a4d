/*
 * Constrains a composable to the parent's full height and to the horizontal gap between two
 * sibling references. It is used as a function value passed to ConstraintLayout's constrainAs.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BackViewConstraints(
    private val back: ConstrainedLayoutReference,
    private val views: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(back.end, 1.dp)
        constrainAs.end.linkTo(views.start, 1.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Without fillToConstraints the width would wrap its content and sit centered between the
        // two 1.dp-inset links instead of stretching across the gap.
        constrainAs.width = Dimension.fillToConstraints
    }
}
