/*
 * Places a composable between two sibling references, spanning the parent from top to bottom.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BackReloadConstraints(
    private val backImage: ConstrainedLayoutReference,
    private val reloadImage: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit =
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(backImage.end)
            end.linkTo(reloadImage.start)
            bottom.linkTo(parent.bottom)
            // The width becomes whatever space lies between backImage's end and reloadImage's
            // start.
            width = Dimension.fillToConstraints
        }
}
