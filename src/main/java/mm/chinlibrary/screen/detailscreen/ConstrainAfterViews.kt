/*
 * Places a reference after the count text: centered vertically in the parent, and horizontally
 * between the count's end and the parent's end.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAfterViews(private val views:ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(views.end)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }

}
