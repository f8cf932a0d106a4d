/*
 * Shared constraint object that pins a composable to its parent's top-start corner, leaving bottom
 * and end free.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit =
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
}
