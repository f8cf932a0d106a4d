package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins to the start edge; top and bottom links center it vertically.
 */
object ConstrainTopStartBottomToParent : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(p1.parent.start)
        p1.bottom.linkTo(p1.parent.bottom)
    }
}
