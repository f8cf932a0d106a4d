/*
 * Constrains the header name between the parent's start and the follow button's start, centred
 * vertically in the parent.
 */
package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBeforeIcon(val icon : ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(icon.start)
        // The width is exactly the gap up to the button, so a long name wraps there instead of
        // running under it.
        scope.width = Dimension.fillToConstraints
    }
}
