/*
 * Wraps a drawable resource and its content description, so a caller draws a Material icon by
 * invoking the object inside a composition.
 */
package mm.chinlibrary.screen.home

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

class LoginIconContent(
    private val image : DrawableResource,
    private val description : String
) {

    @Composable
    operator fun invoke(){
        Icon(
            painterResource(image),
            contentDescription = description
        )
    }
}
