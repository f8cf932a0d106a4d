package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Used for views: between text's end and list's start, at its own width, pinned to the parent
 * vertically.
 */
class TextListConstraints(
    private val text: ConstrainedLayoutReference,
    private val list: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(text.end)
        constrainAs.end.linkTo(list.start)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
