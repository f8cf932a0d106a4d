/*
 * Centres a composable vertically in the parent and places it horizontally between the end of text
 * and the start of list, with no margins.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TextListConstraints(
    private val text: ConstrainedLayoutReference,
    private val list: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(text.end)
        scope.end.linkTo(list.start)
        scope.bottom.linkTo(scope.parent.bottom)

    }
}
