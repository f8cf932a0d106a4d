/*
 * Gives every grid index a null content type.
 */
package mm.chinlibrary.screen.detailscreen

import mm.chinlibrary.network.posts.Book

internal class BookGridContentType(
    private val items: List<Book>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws for an index outside items.
        items[index]
        return null
    }
}
