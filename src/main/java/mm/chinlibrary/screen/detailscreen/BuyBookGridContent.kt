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
import mm.chinlibrary.viewmodel.MyBookViewModel

// The purchased books' grid, as a class implementing a composable function
class BuyBookGridContent(
    private val scrollState: LazyGridState,
    private val books: State<List<Book>>,
    private val navigator: Navigator,
    private val viewModel: MyBookViewModel,
) : @Composable () -> Unit {

    // overrides invoke
    @Composable
    override fun invoke() {

        // builds a LazyVerticalGrid
        LazyVerticalGrid(
            columns = GridCells.Adaptive(170.dp),
            state = scrollState,
        ) {

            // when the list is not empty
            if (!books.value.isEmpty()) {

                // builds a grid item for every book in the list
                itemsIndexed(
                    books.value,

                    // gives the grid item's content for one book
                    itemContent = { _: Int, book: Book ->
                        BuyBookGridItem(navigator, viewModel, book)
                    }
                )
            }

            // an item spanning the full row at the end of the grid
            item(span = { GridItemSpan(maxLineSpan) }) {

                // the item's content
                BuyBookLoadingFooter(viewModel = viewModel)
            }
        }
    }
}

/**
 * A purchased book's cell: opens the book, and asks for the next page once the last loaded book is shown.
 */
@Composable
private fun BuyBookGridItem(navigator: Navigator, viewModel: MyBookViewModel, book: Book) {
    BookView(book, OpenBookDetailAction(navigator, book))
    val books = viewModel.homeData.value
    if (book == books.lastOrNull() && viewModel.hasMorePages && viewModel.isLoad && books.size > 9 && books.size < viewModel.countAll) {
        // Cleared before the request, so recomposing this cell does not send it twice.
        viewModel.isLoad = false
        viewModel.data(false)
    }
}

/** Grid footer: the spinner shows while the next page is being fetched. */
@Composable
private fun BuyBookLoadingFooter(viewModel: MyBookViewModel) {
    if (!viewModel.isLoad) {
        LoadingScreen()
    }
}
