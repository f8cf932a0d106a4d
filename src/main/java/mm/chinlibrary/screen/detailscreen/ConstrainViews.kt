/*
 * Places a button so it sits between a referenced view's end and the parent's end, vertically
 * centred by linking both its top and bottom to the parent.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

fun constrainViews(pageBtn: ConstrainScope, viewBtn: ConstrainedLayoutReference) {
    pageBtn.apply {
        top.linkTo(parent.top)
        start.linkTo(viewBtn.end)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
