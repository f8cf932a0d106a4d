/*
 * Places the title between the back button and the count with 1dp gaps on each side, centered
 * vertically in the parent.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// constraint layout constrain between back and views
internal class ConstrainBetweenBackAndViews(
    private val back: ConstrainedLayoutReference,
    private val views: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(back.end, margin = 1.dp)
        end.linkTo(views.start, margin = 1.dp)
        bottom.linkTo(parent.bottom)
        // fillToConstraints makes the width span exactly that gap, so a long title is clipped
        // instead of overlapping the count.
        width = Dimension.fillToConstraints
    }
}
