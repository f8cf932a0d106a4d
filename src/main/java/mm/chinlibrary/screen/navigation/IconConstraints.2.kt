package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills the gap between the parent's start and the given reference's start, centred vertically.
 */
class IconConstraints(
    private val icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(icon.start)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // The width is exactly that gap.
        constrainAs.width = Dimension.fillToConstraints
    }

}
