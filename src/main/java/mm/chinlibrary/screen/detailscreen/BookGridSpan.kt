/*
 * Adapts a span function that needs the book to the grid's index-only span callback by looking up
 * items[index] and passing on the scope, index and book.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import mm.chinlibrary.network.posts.Book

internal class BookGridSpan(
    private val span: (LazyGridItemSpanScope, Int, Book) -> GridItemSpan,
    private val items: List<Book>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
