package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The width runs from the parent start to the button's start, so a long name stops before the
 * button.
 */
class ConstrainBeforeIcon(val icon : ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(p1.parent.start)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.end.linkTo(icon.start)
        p1.width = Dimension.fillToConstraints
    }
}
