/*
 * Shows the bookmarked books in an adaptive vertical grid. Content reads objects.value while the
 * grid is built, so each new list in that state rebuilds the items. Every cell hands its index to
 * BookGridItem, and a full-width LoadingItem always ends the grid, even when the list is empty.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.BookMarkAllViewModel

internal class BookMarkGridContent(
    private val scrollState: LazyGridState,
    private val objects: State<List<Book>>,
    private val navigator: Navigator,
    private val viewModel: BookMarkAllViewModel
) {
    @Composable
    fun Content() {
        // Adaptive(170.dp) fits as many columns of at least 170 dp as the width allows, never
        // fewer than one; for example, 360 dp gives two columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(170.dp),
            state = scrollState
        ) {
            objects.value.let { bookMarks ->
                if (bookMarks.isNotEmpty()) {
                    // Each cell builds its own BookGridItem from the whole list, the navigator,
                    // the view model and the state, then calls it with its index.
                    itemsIndexed(
                        items = bookMarks,
                        itemContent = { index, _ -> BookGridItem(
                            bookMarks,
                            navigator,
                            viewModel,
                            objects
                        )(this, index) }
                    )
                }
            }
            // A span of maxLineSpan gives the loader a row of its own below the last book.
            item(
                span = { GridItemSpan(maxLineSpan) }
            ) {
                LoadingItem(viewModel)(this)
            }
        }
    }
}
