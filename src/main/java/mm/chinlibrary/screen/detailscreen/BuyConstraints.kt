/*
 * Constrains an element to the parent's full height and stretches it from the parent's start to
 * the start of the given buy reference.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BuyConstraints(
    private val buy: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            // Fills the space between the parent's start and the buy element
            end.linkTo(buy.start)
            // Width follows that start-to-buy span; with the default wrap-content width the
            // element would only sit centered within it.
            width = Dimension.fillToConstraints
        }
    }
}
