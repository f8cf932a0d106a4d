package mm.chinlibrary.ulit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenImageAndButton(
    private val image: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(parent.top)
            start.linkTo(image.end)
            end.linkTo(button.start)
            // The text gets exactly the width between the image's end and the button, so it
            // cannot overlap either.
            width = Dimension.fillToConstraints
        }
    }
}
