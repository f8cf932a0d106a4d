/*
 * Keeps a composable at its own size and centers it in the space from the given reference's end to
 * the parent's end, between the parent's top and bottom.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TextConstraints(
    private val text: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit =
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(text.end)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
}
