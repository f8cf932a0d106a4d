package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Sits between text and list. Both sides are linked, so it centres in that gap and vertically in
 * the parent.
 */
class TextListConstraint(val text: ConstrainedLayoutReference,
                         val list : ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(text.end)
            end.linkTo(list.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
