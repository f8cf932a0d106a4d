/*
 * Constraint lambda that centers an element vertically in the parent and places it horizontally
 * between the end of textRef and the parent's end.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTextCenter(private val textRef: ConstrainedLayoutReference):(ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(textRef.end)
        scope.end.linkTo(scope.parent.end)

    }


}
