/*
 * Constrains an element to fill the parent's full height, running from the end of the search
 * reference to the parent's end edge.
 */
package mm.chinlibrary.screen.navigation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SearchConstraints(
    private val search: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.start.linkTo(search.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
