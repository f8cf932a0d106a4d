/*
 * Shows the edit drawable as an icon described as "Bio" for screen readers. It is tinted with the
 * theme's onBackground colour, so it follows whatever colour scheme the enclosing MaterialTheme
 * supplies.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.edit
import org.jetbrains.compose.resources.painterResource

object BioEditIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(Res.drawable.edit),
            contentDescription = "Bio",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
