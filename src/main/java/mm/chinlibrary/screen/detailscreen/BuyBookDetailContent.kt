/*
 * Lays out the author's book screen as a full-size column: a full-width ConstraintLayout header
 * built by rememberConstraintLayoutContent, then VerticalScrollbarLaz around the book list. A pull
 * gesture calls viewModel.data(true), and viewModel.isRef is passed along with it.
 */
package mm.chinlibrary.screen.detailscreen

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
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.BookBuyViewModel

/**
 * Body of BuyBookDetailScreen: the "My Book" header above the author's own books, pulled to refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BuyBookDetailContent(
    pullRefreshState: PullToRefreshState,
    viewModel: BookBuyViewModel,
    navigation: Navigator,
    uiState: State<List<Book>>
) {
    Column(modifier = Modifier.fillMaxSize()) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // neverEqualPolicy makes every write of Unit count as a change, and remember keeps one
            // tracker across recompositions. The trailing () runs the returned header content
            // inside this scope.
            rememberConstraintLayoutContent(remember { mutableStateOf(Unit, neverEqualPolicy()) }, this, navigation)()
        }
        VerticalScrollbarLaz(Modifier, rememberLazyGridState(), pullRefreshState, viewModel.isRef, { viewModel.data(true) }) {
            // The State itself, not its current list, is handed to the list content.
            BuyBookDetailScreenLazyContent(uiState, navigation, viewModel)
        }
    }
}
