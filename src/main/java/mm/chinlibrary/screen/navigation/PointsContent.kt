/*
 * Draws a compact points display: a coin icon followed by the current point count, formatted by
 * prettyCount and kept to one line with an ellipsis. The count is read from the State during
 * composition, so a new value recomposes the row.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.coin
import mm.chinlibrary.ulit.prettyCount
import org.jetbrains.compose.resources.painterResource

class PointsContent(
    private val point: State<Int>
) {
    /**
     * The RowScope receiver means this can only be called from inside a Row's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null content description leaves the coin icon without an accessibility label.
            Icon(
                painterResource(Res.drawable.coin),
                null
            )
            // A fixed five dp gap separates the coin from the number.
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                prettyCount(point.value),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
