/*
 * Lays out a bookmark screen as one full-size column: a full-width ConstraintLayout header on top,
 * then a grid wrapped in a scrollbar container that also handles pull-to-refresh. The class only
 * holds its dependencies. Calling it during composition builds the UI and passes the view model,
 * navigator and book list state down to the child content.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.BookMarkAllViewModel

@OptIn(ExperimentalMaterial3Api::class)
class BookMarkScreenContent(
    val swipeRefreshState: PullToRefreshState,
    val viewModel: BookMarkAllViewModel,
    val navigator: Navigator,
    val objects: State<List<Book>>
) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // The remembered state uses neverEqualPolicy, so every write counts as a change,
                // even writing Unit again. Remember keeps the same instance across recompositions.
                rememberConstraintLayoutContent(remember { mutableStateOf(Unit, neverEqualPolicy()) }, this, navigator).Content()
            }
            // The scrollbar and the grid share this one grid state, so both follow the same scroll
            // position.
            val listState = rememberLazyGridState()
            // Read on each composition and passed on as the refreshing flag.
            val refreshing = viewModel.isRef
            // Pulling to refresh calls viewModel.data(true).
            VerticalScrollbarLaz(
                modifier = Modifier,
                scrollState = listState,
                state = swipeRefreshState,
                isRefreshing = refreshing,
                onRefresh = { viewModel.data(true) },

                ) {
                BookMarkGridContent(listState, objects, navigator, viewModel).Content()
            }
        }
    }
}
