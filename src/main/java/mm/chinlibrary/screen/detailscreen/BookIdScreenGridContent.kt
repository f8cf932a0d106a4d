/*
 * Shows books in an adaptive grid followed by a full-width loading cell, and asks the view model
 * for the next page when the last loaded book is composed.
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
import mm.chinlibrary.view.BookView
import mm.chinlibrary.viewmodel.BookIdViewModel

@Composable
internal fun BookIdScreenGridContent(
    scrollState: LazyGridState,
    objects: State<List<Book>>,
    navigator: Navigator,
    viewModel: BookIdViewModel,
    screen: BookIdScreen
) {
    // Columns are at least 170dp wide and their count follows the available width; at 360dp this
    // gives two columns.
    LazyVerticalGrid(GridCells.Adaptive(170.dp), state = scrollState) {
        if (objects.value.isNotEmpty()) {
            val list = objects.value
            itemsIndexed(list) { index, book ->
                BookView(
                    book, { OpenBookDetail(navigator, book)() }
                )
                // Reaching the last loaded item requests the next page
                if (index == objects.value.size - 1 && viewModel.hasMorePages && viewModel.isLoad) {
                    // Paging needs more than nine loaded books and fewer than countAll: 10 of 25
                    // requests more, while 9 does not.
                    if (objects.value.size > 9 && objects.value.size < viewModel.countAll) {
                        // Clearing isLoad first stops recompositions of the last item from
                        // repeating the request until isLoad is set again.
                        viewModel.isLoad = false
                        viewModel.data(false, screen.id)
                    }
                }
            }
        }
        // This cell is added even when the list is empty.
        item(span = { GridItemSpan(maxLineSpan) }) { with(LoadingGridItem(viewModel)) { Content() } }
    }
}
