package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.screen.detailscreen.BookDetailScreen
import mm.chinlibrary.view.BookHomeView

@Composable
internal fun BookItem(
    book: Book?,
    navigator: Navigator
) {
    BookHomeView(book, {
        // A null book passes the id string "null".
        navigator += BookDetailScreen(book?.id.toString())
    })
}
