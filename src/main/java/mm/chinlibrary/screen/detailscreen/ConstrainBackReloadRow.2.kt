package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Stretches the element between the back and refresh references, 1 dp from each, centred
 * vertically in the parent.
 */
class ConstrainBackReloadRow(private val backRef: ConstrainedLayoutReference,private val refreshRef: ConstrainedLayoutReference): (ConstrainScope)-> Unit {
    override fun invoke(
        scope: ConstrainScope
    ) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(backRef.end, margin = 1.dp)
        scope.end.linkTo(refreshRef.start, margin = 1.dp)
        // The width spans exactly the gap between both anchors.
        scope.width = Dimension.fillToConstraints
    }
}
