package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains an element to fill the space from the parent's start up to the given reference's
 * start, top to bottom.
 */
internal class IconConstraints(
    private val icon: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(icon.start)
            bottom.linkTo(parent.bottom)
            // Width follows the start and end links, so the element shrinks to fit rather than
            // overlapping the reference.
            width = Dimension.fillToConstraints
        }
    }
}
