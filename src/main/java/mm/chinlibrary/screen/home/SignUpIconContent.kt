/*
 * Draws a Material3 Icon from a Compose Multiplatform drawable resource with the given content
 * description, called like a composable function.
 */
package mm.chinlibrary.screen.home

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

class SignUpIconContent(
    val image: DrawableResource,
    val description: String
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(resource = image),
            contentDescription = description
        )
    }
}
