/*
 * Shows the book at a list position with BookHomeView; clicking it pushes that book's detail
 * screen.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.screen.detailscreen.BookDetailScreen
import mm.chinlibrary.view.BookHomeView

internal class BookItem(
    private val items: List<Book?>,
    private val navigator: Navigator
) {
    @Composable
    operator fun invoke(index: Int) {
        val it = items[index]
        BookHomeView(it, {
            // A null book or null id is passed on as the string "null".
            navigator += BookDetailScreen(it?.id.toString())
        })
    }
}
