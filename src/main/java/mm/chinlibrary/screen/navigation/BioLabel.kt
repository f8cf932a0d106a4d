/*
 * Renders the fixed "Bio" heading in 20 sp semi-bold text on a single line. If the text does not
 * fit, it ends in an ellipsis instead of wrapping.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

object BioLabel {
    @Composable
    operator fun invoke() {
        Text(
            text = "Bio",
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
