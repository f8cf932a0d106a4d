/*
 * Renders a purchase-history table straight into the caller's Column. It draws a bold header row
 * labelled User Name, Buy Date and Price, then one row per HistoryData entry showing its user
 * name, its timestamp passed through formatDate, and its price as text. Header and data rows use
 * the same three equal weights, so the columns line up. Entries appear in list order with a gray
 * divider between neighbours, and the whole block has 12 dp of space above and below.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import mm.chinlibrary.network.posts.HistoryData
import mm.chinlibrary.ulit.formatDate

/**
 * As a ColumnScope extension it emits its children into the caller's Column instead of its own
 * container, so it can only be called inside a Column. Every entry is composed at once, with no
 * lazy list.
 */
@Composable
@UiComposable
fun ColumnScope.BookHistoryRows(books: List<HistoryData>) {
    Spacer(
        modifier = Modifier
            .height(12.dp)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment =
            Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // All three cells take weight 1.2f, and equal weights split the row evenly whatever the
        // number is. For example, a 360 dp wide row gives each column 120 dp.
        Text(
            "User Name",
            modifier = Modifier
                .weight(1.2f),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        Text(
            "Buy Date",
            modifier = Modifier
                .weight(1.2f),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        Text(
            "Price",
            modifier = Modifier
                .weight(1.2f),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
    }
    // For an empty list only the header and the outer spacers appear. For n entries n minus 1
    // dividers are drawn, because the first entry skips its divider.
    books.forEachIndexed { index, data ->
        if (index != 0) {
            // Thin gray line separating consecutive entries
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 30.dp,
                        end = 30.dp
                    )
                    .height(1.dp)
                    .background(Color.Gray)
            )
        }
        Spacer(
            modifier = Modifier
                .height(5.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment =
                Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // One line with an ellipsis keeps every data row the same height, so a long user name
            // is cut short rather than making its row taller.
            Text(
                data.userName,
                modifier = Modifier
                    .weight(1.2f),
                color =
                    MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines =
                    1
            )
            Text(
                formatDate(data.timestamp),
                modifier = Modifier
                    .weight(1.2f),
                color =
                    MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines =
                    1
            )
            // The price is shown through its own toString, with no currency or number formatting
            // applied.
            Text(
                data.price.toString(),
                modifier = Modifier
                    .weight(1.2f),
                color =
                    MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines =
                    1
            )
        }
        Spacer(
            modifier = Modifier
                .height(5.dp)
        )
    }
    Spacer(
        modifier = Modifier
            .height(12.dp)
    )
}
