/*
 * Wraps caller content in a Material 3 pull-to-refresh container, with one variant for lazy lists
 * and one for lazy grids, plus a column variant that draws content unchanged. In the two lazy
 * variants the caller owns the refresh state and the isRefreshing flag, and onRefresh is passed
 * straight to PullToRefreshBox.
 */
package mm.chinlibrary

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@ExperimentalMaterial3Api
@Composable
fun VerticalScrollbar(
    modifier: Modifier,
    scrollState: LazyListState,
    state: PullToRefreshState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {

    // The caller's modifier comes first and fillMaxSize is chained after it, so the box takes all
    // the space those modifiers leave it.
    PullToRefreshBox(isRefreshing, onRefresh, modifier = modifier.fillMaxSize(), state = state) {
        content()
    }
}


@ExperimentalMaterial3Api
@Composable
fun VerticalScrollbarLaz(
    modifier: Modifier,
    scrollState: LazyGridState,
    state: PullToRefreshState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    // Same wiring as VerticalScrollbar; only the scroll state parameter's type differs.
    PullToRefreshBox(isRefreshing, onRefresh, modifier = modifier.fillMaxSize(), state = state) {
        content()
    }
}

/**
 * Content is drawn as given, with nothing wrapped around it; modifier and scrollState are not
 * used.
 */
@Composable
fun ColumnVerticalScrollbar(
    modifier: Modifier, scrollState: ScrollState, content: @Composable (() -> Unit)
) {
    content()
}
