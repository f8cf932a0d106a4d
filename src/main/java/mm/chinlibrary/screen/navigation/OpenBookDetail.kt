/*
 * Click handler that pushes a BookDetailScreen for the given book onto the navigator, passing the
 * book's id as a string.
 */
package mm.chinlibrary.screen.navigation

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.screen.detailscreen.BookDetailScreen

class OpenBookDetail (private val navigator: Navigator, private val item: Book) : () -> Unit {
    override fun invoke() {
        navigator += BookDetailScreen(item.id.toString())
    }
}
