/*
 * Places a composable in the horizontal gap between two sibling references, spanning the parent
 * vertically, with a 1 dp gap on each side.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BackReloadMarginConstraints(
    private val backImage: ConstrainedLayoutReference,
    private val reloadImage: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit =
        with(scope) {
            top.linkTo(parent.top)
            // The 1 dp margins keep this element from touching either neighbour.
            start.linkTo(
                anchor = backImage.end,
                margin = 1.dp
            )
            end.linkTo(
                anchor = reloadImage.start,
                margin = 1.dp
            )
            bottom.linkTo(parent.bottom)
            // The filled width is the gap minus both margins.
            width = Dimension.fillToConstraints
        }
}
