/*
 * Positions a child between the back and reload siblings, 1 dp from each, spanning the parent from
 * top to bottom.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ReloadConstraints(
    private val back: ConstrainedLayoutReference,
    private val reload: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.start.linkTo(back.end, margin = 1.dp)
        constraintScope.end.linkTo(reload.start, margin = 1.dp)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
        // The width fills the space between the two links. For example, if back ends at 40 dp and
        // reload starts at 300 dp, the width is 258 dp.
        constraintScope.width = Dimension.fillToConstraints
    }
}
