/*
 * Voyager screen that gets its view model from Koin and collects the view model's homeData flow
 * into lifecycle-aware state. It passes that state, a pull-to-refresh state and the navigator to
 * BuyBookDetailContent inside the app theme.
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
import mm.chinlibrary.viewmodel.BookBuyViewModel
import org.koin.compose.viewmodel.koinViewModel

class BuyBookDetailScreen: Screen {
    override val key: String
        get() = "BuyBookDetailScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel:BookBuyViewModel= koinViewModel<BookBuyViewModel>()
        val navigation= LocalNavigator.currentOrThrow
        val pullRefreshState= rememberPullToRefreshState()
        // Collection pauses while the lifecycle is below STARTED, so homeData is only read while
        // the screen is visible.
        val homeData = viewModel.homeData.collectAsStateWithLifecycle()
        AppTheme(){
            BuyBookDetailContent(
                pullRefreshState = pullRefreshState,
                viewModel = viewModel,
                navigation=navigation,
                uiState = homeData,
            )
        }
    }

}
