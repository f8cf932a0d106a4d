/*
 * Renders one book cell of a grid that opens the book's detail screen when clicked. When the last
 * loaded cell is composed, it asks the view model for the next page.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.view.BookView
import mm.chinlibrary.viewmodel.BookMarkAllViewModel

internal class BookGridItem(
    private val items: List<Book>,
    private val navigator: Navigator,
    private val viewModel: BookMarkAllViewModel,
    private val state: State<List<Book>>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Remembered per navigator and book, so recomposition reuses the same click action.
        val onClick = remember(navigator, item) { OpenBookDetailAction(navigator, item) }
        BookView(item, onClick)

        // Request the next page once the last loaded item is shown.
        if (index == state.value.size - 1 &&
            viewModel.hasMorePages &&
            viewModel.isLoad &&
            state.value.size > 9 &&
            state.value.size < viewModel.countAll) {
            // Cleared before requesting, so recomposing this last cell does not call data again
            // while isLoad stays false.
            viewModel.isLoad = false
            viewModel.data(false)
        }
    }
}
