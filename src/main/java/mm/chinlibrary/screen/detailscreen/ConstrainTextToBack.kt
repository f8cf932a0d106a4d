/*
 * Constraint block that puts a view after a text reference, centred vertically in the parent and
 * horizontally in the space from the text's end to the parent's end.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTextToBack(private val text: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(text.end)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
