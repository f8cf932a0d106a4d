/*
 * Constraint block that places one element between the text and list references at the parent's
 * full height.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TextListConstraint(
    private val text: ConstrainedLayoutReference,
    private val list: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * No width is set, so the element keeps its wrapped width and is centred in that gap.
     */
    override fun invoke(scope: ConstrainScope) = scope.run {
        top.linkTo(parent.top)
        start.linkTo(text.end)
        end.linkTo(list.start)
        bottom.linkTo(parent.bottom)
    }
}
