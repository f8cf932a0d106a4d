/*
 * Renders a section of books inside a column. When the state's list has entries, it shows a
 * horizontal lazy row of book views. Otherwise it shows a centered one-line message that fills the
 * available space. Because the state's value is read during composition, the section recomposes
 * whenever that list changes. Clicking a book opens its detail through the held navigator.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.view.BookHomeView

class ProfileBookContent(
    private val bookMarkerData: State<List<Book>>,
    private val navigator: Navigator
) {

    @Composable
    operator fun ColumnScope.invoke() {

        when (bookMarkerData.value.isEmpty()) {
            false -> {
                LazyRow(
                    Modifier.padding(top = 10.dp)
                ) {
                    // The index is ignored and no key is given, so items are identified by
                    // position. The click callback is remembered per navigator and book, so an
                    // unchanged item reuses the same instance across recompositions.
                    itemsIndexed(bookMarkerData.value) { _, book ->
                        BookHomeView(
                            book = book,
                            onClick = remember(navigator, book) {
                                OpenBookDetail(
                                    navigator = navigator,
                                    item = book,
                                )
                            },
                            titleVisible = false,
                        )
                    }
                }
            }

            true -> {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // With one line and ellipsis overflow, the message is cut short rather than
                    // wrapped when space is narrow.
                    Text(
                        "Data Not Fount",
                        fontSize = 19.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }

    }
}
