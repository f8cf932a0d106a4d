/*
 * Shows an author's profile as a scrollable grid inside VerticalScrollbarLaz, which gets the
 * shared grid state, the pull-to-refresh state, viewModel.isRef and a callback that calls
 * viewModel.data(true, screen.id). The grid holds, in order, a full-width header from
 * screen.header, a full-width title row laid out by AuthorProfileScreenConstraints, one BookView
 * per book in bookState, and a full-width loading footer. Tapping a book runs OpenBookDetail with
 * the navigator. Showing the last book can start a further viewModel.data(false, ...) call, gated
 * by the view model's isLoad flag.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.view.BookView
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedVisibilityScope.AuthorProfileAnimatedContent(
    swipeRefreshState: PullToRefreshState,
    viewModel: AuthorProfleViewModel,
    screen: AuthorProfileScreen,
    bookState: State<List<Book>>,
    navigator: Navigator,
) {
    // The wrapper and the grid get the same state object, so both follow one scroll position.
    val state = rememberLazyGridState()
    VerticalScrollbarLaz(
        Modifier,
        state,
        swipeRefreshState,
        viewModel.isRef,
        { viewModel.data(true, screen.id) }
    ) {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(170.dp),
            state = state
        ) {
            // maxLineSpan stretches the header across the whole row, whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) {
                screen.header(viewModel)(this)
            }
            // The "Book All" title with the follow button, hosted in a ConstraintLayout.
            item(span = { GridItemSpan(maxLineSpan) }) {
                ConstraintLayout(Modifier.fillMaxWidth().padding(10.dp)) {
                    AuthorProfileScreenConstraints(remember { mutableStateOf(Unit) }, this, NoOpAction, viewModel, screen)()
                }
            }
            if (bookState.value.isNotEmpty())
                // For example, with 20 books loaded and countAll 45, drawing index 19 asks for
                // more, while with 5 or fewer books nothing is requested.
                itemsIndexed(bookState.value) { index: Int, book ->
                    BookView(book) { OpenBookDetail(navigator, book)() }
                    // Request the next page once the last loaded book is shown
                    if (
                        index == bookState.value.size - 1 &&
                        viewModel.hasMorePages &&
                        viewModel.isLoad && bookState.value.size > 5 && bookState.value.size < viewModel.countAll
                    ) {
                        // isLoad is cleared before the request, so recomposing the last item
                        // cannot send the same request again while the flag stays false.
                        viewModel.isLoad = false ; viewModel.data(false, screen.id)
                    }
                }
            item(span = { GridItemSpan(maxLineSpan) }) {
                // The footer comes after the books and spans the full row.
                BookLoadingItem(viewModel)(this)
            }
        }
    }
}
