/*
 * Shows a horizontal row of books from an observed list state, or a centered message when that
 * list is empty. The class is itself a composable function over ColumnScope, so an instance can be
 * passed wherever such content is expected. Tapping a book pushes its detail screen onto the
 * shared navigator.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.screen.detailscreen.BookDetailScreen
import mm.chinlibrary.view.BookHomeView

internal class BookRowContent(
    private val bookBuyData: State<List<Book>>,
    private val navigator: Navigator
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // Reading the state's value during composition subscribes to it, so a new list
            // recomposes this content and can switch between the row and the message.
            if (bookBuyData.value.isNotEmpty()) {
                LazyRow(modifier = Modifier.padding(top = 10.dp)) {
                    // The list is read once, so the item count and each index lookup use the same
                    // list.
                    val list = bookBuyData.value
                    items(list.size) { index ->
                        val book = list[index]
                        BookHomeView(book, {
                            navigator += BookDetailScreen(book.id.toString())
                        }, false)
                    }
                }
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = "Data Not Fount",
                        fontSize = 19.sp,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
