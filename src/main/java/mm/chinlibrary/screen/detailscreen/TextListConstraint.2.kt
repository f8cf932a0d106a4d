package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centred vertically in the parent and horizontally between text's end and list's start, at its
 * own width.
 */
class TextListConstraint(val text: ConstrainedLayoutReference, val list: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(text.end)
            end.linkTo(list.start)
            bottom.linkTo(parent.bottom)
        }
    }

}
