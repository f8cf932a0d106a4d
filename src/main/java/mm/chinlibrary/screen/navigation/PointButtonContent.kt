/*
 * Shows a points balance as a coin icon followed by the number, laid out in a row for use inside a
 * button. The balance comes from a Compose State given at construction, so the number stays tied
 * to that state's updates.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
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
import mm.chinlibrary.ulit.formatWithCommas
import org.jetbrains.compose.resources.painterResource

class PointButtonContent(
    private val point: State<Int?>
) {
    @Composable
    fun Content(filledTonalButtonScope: RowScope) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {
            // contentDescription is null, so screen readers skip the icon and read only the number
            // beside it.
            Icon(
                painter = painterResource(
                    Res.drawable.coin
                ),
                contentDescription = null,
            )
            Spacer(Modifier.width(5.dp))
            // Reading point.value here, during composition, makes this Text recompose whenever the
            // state changes. The value is turned into a string before formatWithCommas gets it. A
            // long balance stays on one line and is cut with an ellipsis instead of wrapping.
            Text(
                text = formatWithCommas(point.value.toString()),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
