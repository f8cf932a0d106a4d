package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places an element after the given reference's end and against the parent's end, centred
 * vertically.
 */
internal class TextConstraints(
    private val text: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            start.linkTo(text.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
