/*
 * Turns a two-argument index-and-item key function into an index-only key function.
 */
package mm.chinlibrary.screen.navigation

import mm.chinlibrary.network.posts.Book

class ItemsIndexedKey(
    private val key: (Int, Book) -> Any,
    private val items: List<Book>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the key gets both the position
     * and the book.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
