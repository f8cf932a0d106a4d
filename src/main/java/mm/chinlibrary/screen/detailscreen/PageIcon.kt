/*
 * Draws the list drawable as an icon with the accessibility label "Page", tinted with the shared
 * text colour so it matches the reading text.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.list
import org.jetbrains.compose.resources.painterResource

@Composable
fun PageIcon(textColor: MutableState<Color>) {
    // Reading textColor.value here recomposes the icon whenever that colour changes.
    Icon(
        painter = painterResource(Res.drawable.list),
        contentDescription = "Page",
        tint = textColor.value
    )
}
