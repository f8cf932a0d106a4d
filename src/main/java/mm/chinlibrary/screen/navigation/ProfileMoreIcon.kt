/*
 * Shows the more drawable as an icon with a null content description. Accessibility services treat
 * an icon like this as decorative and do not announce it.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.more
import org.jetbrains.compose.resources.painterResource

object ProfileMoreIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(Res.drawable.more),
            contentDescription = null
        )
    }
}
