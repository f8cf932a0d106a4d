/*
 * Shows the search results as a vertical grid whose columns are each at least 170dp wide, with one
 * BookView per book that opens that book's detail when clicked. When the last cell is composed, it
 * may ask the view model for the next page. viewModel.isLoad is the shared flag: clearing it
 * blocks further page requests and shows a full-width LoadingScreen footer at the end of the grid.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.view.BookView
import mm.chinlibrary.viewmodel.BookSearchViewModel

internal class BookGrid(
    private val scrollState: LazyGridState,
    private val objects: State<List<Book>>,
    private val navigator: Navigator,
    private val viewModel: BookSearchViewModel,
    private val screen: BookSearchScreen
) {
    /**
     * As an operator, invoke lets a caller compose the grid by calling the instance itself, as in
     * grid().
     */
    @Composable
    operator fun invoke() =
        LazyVerticalGrid(
            columns = GridCells.Adaptive(170.dp),
            state = scrollState,
            content = { buildGrid(objects, navigator, viewModel, screen, this) }
        )
    
    private fun buildGrid(
        objects: State<List<Book>>,
        navigator: Navigator,
        viewModel: BookSearchViewModel,
        screen: BookSearchScreen,
        grid: LazyGridScope
    ) {
        // An empty list adds no book cells, but the footer below is still added, so a loading
        // indicator can show with no results.
        if (!objects.value.isEmpty()) {
            val list: List<Book> = objects.value
            // Each click handler is remembered per navigator and book pair, so recomposition
            // reuses the same handler.
            grid.items(
                count = list.size,
                contentType = BookGridContentType(list),
                itemContent = { i ->
                    val cur: Book = list[i]
                    BookView(cur, remember(navigator, cur) { OpenBookDetail(navigator, cur) })
                    // Reaching the last item requests the next page
                    if ((i == objects.value.size - 1)
                        && (viewModel.hasMorePages && (viewModel.isLoad)
                                && (objects.value.size > 9)
                                && (objects.value.size < viewModel.countAll))
                    ) {
                        // Setting the flag before the request stops recompositions of the last
                        // cell from firing again. The request needs more than 9 loaded items and
                        // fewer than countAll: with 10 of 25 loaded it fires, with 25 of 25 it
                        // does not.
                        viewModel.isLoad = false
                        viewModel.data(false, screen.texts)
                    }
                }
            )
        }
    
        // A span of maxLineSpan makes the footer fill a whole row, whatever the column count.
        grid.item(
            span = { GridItemSpan(maxLineSpan) },
            content = { if (!viewModel.isLoad) LoadingScreen() }
        )
    }
}
