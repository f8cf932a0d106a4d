package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Placed after the given reference up to the parent's end, centred vertically. The width is not
 * set.
 */
class TextConstraints(
    private val text: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.start.linkTo(text.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }

}
