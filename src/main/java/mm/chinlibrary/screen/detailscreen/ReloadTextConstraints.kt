/*
 * Centers a composable horizontally between a sibling's end and the parent's end, and vertically
 * within the parent, keeping its own size.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ReloadTextConstraints(
    private val textImage: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit =
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(textImage.end)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
}
