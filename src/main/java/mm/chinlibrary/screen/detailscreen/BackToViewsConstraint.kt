/*
 * Constraint block that places one element between the back and views references, 1dp from each,
 * at the parent's full height.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BackToViewsConstraint(
    private val back: ConstrainedLayoutReference,
    private val views: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        top.linkTo(parent.top)
        start.linkTo(back.end, margin = 1.dp)
        end.linkTo(views.start, margin = 1.dp)
        bottom.linkTo(parent.bottom)
        // fillToConstraints stretches the width across the whole gap between back and views
        // instead of wrapping content.
        width = Dimension.fillToConstraints
    }
}
