/*
 * Places a composable after the views reference and before the parent's end, centred vertically in
 * the parent. Width is not set here.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ViewsConstraints(
    private val views: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(views.end)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
