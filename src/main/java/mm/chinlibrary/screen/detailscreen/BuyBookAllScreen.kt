/*
 * Shows the user's purchased books in a three-column grid below a header with a back button, all
 * inside a pull-to-refresh container. The screen resolves MyBookViewModel through Koin against the
 * current ViewModelStoreOwner and collects its homeData flow into bookState. Pulling down calls
 * data(true). When the last loaded book is shown, it calls data(false) to load more, clearing
 * isLoad first. A trailing loading indicator appears while isLoad is false, and tapping a book
 * pushes its detail screen.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.view.BookView
import mm.chinlibrary.viewmodel.MyBookViewModel
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

class BuyBookAllScreen : Screen {

    /**
     * A fixed string, so every instance of this screen reports the same key.
     */
    override val key: ScreenKey
        get() = "BuyBookAllScreen"

    @OptIn(ExperimentalMaterial3Api::class, KoinInternalApi::class)
    @Composable
    override fun Content() {
        // Throws IllegalStateException with this message when no owner is in composition, so the
        // screen must be hosted under a ViewModelStoreOwner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val extras = defaultExtras(viewModelStoreOwner)
        val koinScope = currentKoinScope()
        // Keeps the instance in the owner's ViewModelStore, so recompositions reuse the same view
        // model instead of creating a new one.
        val viewModel = resolveViewModel(
            vmClass = MyBookViewModel::class,
            viewModelStore = viewModelStoreOwner.viewModelStore,
            key = null,
            extras = extras,
            qualifier = null,
            scope = koinScope,
            parameters = null,
        )
        // Collects only while the lifecycle is at least STARTED; each new list recomposes the grid
        // below.
        val bookState by viewModel.homeData.collectAsStateWithLifecycle()
        val pullRefreshState = rememberPullToRefreshState()
        val navigator = LocalNavigator.currentOrThrow
        AppTheme {
            Column(modifier = Modifier.fillMaxSize()) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    // views and list are empty Spacers after the title, and the title's width is
                    // bounded by the back button's end and views' start.
                    val (back, text, views, list) = createRefs()
                    IconButton(
                        onClick = { navigator.pop() },
                        modifier = Modifier.constrainAs(back) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                    ) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(
                        text = "Purchased Books",
                        modifier = Modifier.constrainAs(text) {
                            top.linkTo(parent.top)
                            start.linkTo(back.end, margin = 1.dp)
                            end.linkTo(views.start, margin = 1.dp)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    )
                    Spacer(
                        modifier = Modifier.constrainAs(views) {
                            top.linkTo(parent.top)
                            start.linkTo(text.end)
                            end.linkTo(list.start)
                            bottom.linkTo(parent.bottom)
                        },
                    )
                    Spacer(
                        modifier = Modifier.constrainAs(list) {
                            top.linkTo(parent.top)
                            start.linkTo(views.end)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    )
                }
                // The spinner follows the view model's isRef flag rather than local state, so the
                // view model decides when refreshing ends.
                PullToRefreshBox(
                    isRefreshing = viewModel.isRef,
                    onRefresh = { viewModel.data(true) },
                    state = pullRefreshState,
                ) {
                    // Always three columns, whatever the screen width.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        itemsIndexed(bookState) { index, item ->
                            BookView(item) {
                                // Pushes onto the navigator stack, so back from the detail screen
                                // returns here.
                                navigator += BookDetailScreen(item.id.toString())
                            }
                            // Request the next page once the last loaded book is shown
                            if (index == bookState.size - 1 && viewModel.hasMorePages && viewModel.isLoad && bookState.size > 9 && bookState.size < viewModel.countAll) {
                                // Cleared before the request so that a recomposition of the same
                                // last item does not request the page again. For example, with 10
                                // books loaded, countAll 25, hasMorePages true and isLoad true,
                                // showing index 9 triggers one data(false) call. With 9 books
                                // loaded, nothing triggers.
                                viewModel.isLoad = false
                                viewModel.data(false)
                            }
                        }
                        // A single trailing grid item that is always present but only draws
                        // LoadingScreen while a page request is pending.
                        item {
                            if (!viewModel.isLoad) {
                                LoadingScreen()
                            }
                        }
                    }
                }
            }
        }

    }

}
