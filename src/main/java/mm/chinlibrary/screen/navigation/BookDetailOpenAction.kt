/*
 * Pushes a BookDetailScreen for the held book, keyed by its id as a string, onto the navigator on
 * every invocation.
 */
package mm.chinlibrary.screen.navigation

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.screen.detailscreen.BookDetailScreen

class BookDetailOpenAction(
    private val navigator: Navigator,
    private val item: Book
) : () -> Unit {

    override fun invoke() {
        navigator += BookDetailScreen(item.id.toString())
    }

}
