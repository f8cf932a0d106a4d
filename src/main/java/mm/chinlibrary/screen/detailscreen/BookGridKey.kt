/*
 * Derives a grid item key from the index and the book at that index.
 */
package mm.chinlibrary.screen.detailscreen

import mm.chinlibrary.network.posts.Book

internal class BookGridKey(
    private val key: (Int, Book) -> Any,
    private val items: List<Book>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
