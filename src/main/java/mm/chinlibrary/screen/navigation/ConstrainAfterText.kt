package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * With start linked to text.end and end to the parent end, the icon centers in that span, and
 * vertically too.
 */
class ConstrainAfterText(val text : ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(text.end)
        p1.end.linkTo(p1.parent.end)
        p1.bottom.linkTo(p1.parent.bottom)
    }
}
