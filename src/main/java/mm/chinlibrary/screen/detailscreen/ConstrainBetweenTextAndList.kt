/*
 * Centers a reference vertically in the parent and horizontally in the space between the title's
 * end and the list icon's start; the count text uses it.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBetweenTextAndList(
    private val text: ConstrainedLayoutReference,
    private val list: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(text.end)
        end.linkTo(list.start)
        bottom.linkTo(parent.bottom)
    }
 }
