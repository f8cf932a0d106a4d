package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TextConstraints(
    private val text: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Both horizontal sides are linked, so the item is centred in the space between text's end and
     * the parent end. It is also centred vertically.
     */
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.start.linkTo(text.end)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
    }
}
