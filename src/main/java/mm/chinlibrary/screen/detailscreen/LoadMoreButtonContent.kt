/*
 * Fills a load-more button's Row with one of two states chosen from viewModel.isLoad. While
 * loading it shows a small indeterminate progress indicator. Otherwise it shows a Refresh icon, a
 * 5 dp gap and a one-line "Load More..." label. It only reads isLoad and never changes it.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.ulit.IndeterminateCircularIndicatorSmall
import mm.chinlibrary.viewmodel.BuyViewModel

@Composable
@UiComposable
fun RowScope.LoadMoreButtonContent(viewModel: BuyViewModel) {
    // isLoad is read during composition, so the content switches only when this composable
    // recomposes after the value changes. No click handling is attached here.
    if (viewModel.isLoad) {
        IndeterminateCircularIndicatorSmall(
            24.dp,
            1.dp
        )
    } else {
        Icon(
            Icons.Default.Refresh,
            "Reload",
            tint =
                MaterialTheme.colorScheme.onBackground
        )
        Spacer(
            modifier =
                Modifier
                    .width(5.dp)
        )
        Text(
            "Load More...",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
