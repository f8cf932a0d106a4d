package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins to the end edge; top and bottom links center it vertically.
 */
object ConstrainEndToParent : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.end.linkTo(p1.parent.end)
        p1.bottom.linkTo(p1.parent.bottom)
    }
}
