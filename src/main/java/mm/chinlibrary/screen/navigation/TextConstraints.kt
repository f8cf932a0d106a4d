/*
 * A ConstraintLayout constraint block that places an element between the given text reference's
 * end and the parent's end, spanning the parent's full height.
 */
package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TextConstraints(
    private val text: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.start.linkTo(text.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }

}
