/*
 * Bookmark screen with a fixed navigation key. Content gets the view model from Koin and collects
 * its homeData flow as lifecycle-aware state. It passes these, a pull-to-refresh state and the
 * current navigator to BookMarkScreenContent, and invokes the result inside AppTheme.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.BookMarkAllViewModel
import org.koin.compose.viewmodel.koinViewModel

class BookMarkScreen(): Screen {
    override val key: String
        get() = "BookMarkScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        val viewModel = koinViewModel<BookMarkAllViewModel>()
        val homeData = viewModel.homeData.collectAsStateWithLifecycle()
        val pullRefreshState = rememberPullToRefreshState()
        // currentOrThrow throws when no navigator is provided in the composition.
        val navigator = LocalNavigator.currentOrThrow
        AppTheme {
            BookMarkScreenContent(swipeRefreshState = pullRefreshState,
                viewModel = viewModel, navigator = navigator, objects = homeData)()
    }

    }
}
