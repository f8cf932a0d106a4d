/*
 * Places the bar title between the back button and the reload button, centred vertically in the
 * parent.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenBackAndReload(val back : ConstrainedLayoutReference,val reload : ConstrainedLayoutReference ) : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // The 1dp margins on both sides keep the title off the two buttons, and fillToConstraints
        // makes its width the space that is left.
        scope.start.linkTo(back.end,1.dp)
        scope.end.linkTo(reload.start,1.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
