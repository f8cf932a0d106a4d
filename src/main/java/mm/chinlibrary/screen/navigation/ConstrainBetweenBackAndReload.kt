package mm.chinlibrary.screen.navigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Leaves 1dp gaps on each side. fillToConstraints makes the width exactly the span between back
 * and reload.
 */
class ConstrainBetweenBackAndReload(val back : ConstrainedLayoutReference,val reload : ConstrainedLayoutReference ) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(back.end,1.dp)
        p1.end.linkTo(reload.start,1.dp)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.width = Dimension.fillToConstraints
    }
}
