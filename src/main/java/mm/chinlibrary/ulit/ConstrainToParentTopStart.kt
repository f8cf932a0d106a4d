/*
 * Pins an item's top and start edges to the parent's top and start.
 */
package mm.chinlibrary.ulit

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentTopStart : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
