/*
 * Click handler that pushes a BookDetailScreen for the given book, passing its id as a string.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book

internal class OpenBookDetail(private val navigator: Navigator, private val item:Book) : () -> Unit {
    override fun invoke() {
        navigator += BookDetailScreen(id = item.id.toString())
    }
}
