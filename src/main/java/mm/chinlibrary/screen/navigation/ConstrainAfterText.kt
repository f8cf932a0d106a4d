/*
 * Links a composable from the title's end to the parent's end and to the parent's top and bottom,
 * centring it in the space after the title.
 */
package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAfterText(val text : ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(text.end)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
