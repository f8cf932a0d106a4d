/*
 * Click action that pushes a BookDetailScreen for the book, passing its id converted to a string.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book

internal class OpenBookDetailAction(
    private val navigator : Navigator,
    private val item: Book
) : () -> Unit {
    override fun invoke() {
        navigator += BookDetailScreen("${item.id}")
    }
}
