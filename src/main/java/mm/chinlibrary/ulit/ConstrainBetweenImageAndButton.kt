package mm.chinlibrary.ulit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainImageAndReload(
    private val image: ConstrainedLayoutReference,
    private val reload: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            start.linkTo(image.end)
            end.linkTo(reload.start)
            // The text gets exactly the width between the image's end and the reload slot, so it
            // cannot overlap either.
            width = Dimension.fillToConstraints
        }
    }
}
