/*
 * Draws a vertically centred row with the info icon and a bold "App info" label. It is a callable
 * object: writing AppInfoRow() inside a RowScope runs the operator. The icon, an 8 dp gap and the
 * 16 sp text are laid out left to right in that order.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.info
import org.jetbrains.compose.resources.painterResource

/**
 * Declared as an extension on RowScope, so this can only be called with a RowScope receiver, such
 * as within another Row's content.
 */
object AppInfoRow {
    @Composable
    operator fun RowScope.invoke() {
        // fillMaxWidth lets this inner row take the full width offered by its parent.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(Res.drawable.info),
                contentDescription = ""
            )
            // This gap is the only spacing between the icon and the text.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "App info",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
