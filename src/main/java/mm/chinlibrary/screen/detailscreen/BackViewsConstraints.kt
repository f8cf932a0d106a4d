/*
 * Supplies a constrain block that stretches a composable across the parent vertically and places
 * it horizontally between the back and views references.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BackViewsConstraints(
    private val back: ConstrainedLayoutReference,
    private val views: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(back.end, 1.dp)
        scope.end.linkTo(views.start, 1.dp)
        scope.bottom.linkTo(scope.parent.bottom)

        // Stretches the width to fill the gap between back and views, each edge kept 1dp away.
        scope.width = Dimension.fillToConstraints
    }
}
