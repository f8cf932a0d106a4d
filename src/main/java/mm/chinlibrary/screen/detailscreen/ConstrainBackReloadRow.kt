/*
 * Constraint block that places a view between a back reference and a reload reference, centred
 * vertically in the parent.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBackReloadRow(
    private val back: ConstrainedLayoutReference,
    private val reload: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(back.end, margin = 1.dp)
        scope.end.linkTo(reload.start, margin = 1.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints stretches the view across the gap from back's end to reload's start,
        // less the two 1.dp margins; without it the view keeps its own width and is centred in
        // that gap.
        scope.width = Dimension.fillToConstraints
    }
}
