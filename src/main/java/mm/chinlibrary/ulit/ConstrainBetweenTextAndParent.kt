package mm.chinlibrary.ulit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the action button between the text's end and the parent's end, centred vertically.
 */
class ConstrainBetweenTextAndParent(private val text: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            start.linkTo(text.end)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
