/*
 * Shows the detail view for one Buy item. It gets a BuyViewModel from Koin, starts loading data
 * for id, and collects the view model's data flow. It then hands that state, the navigator and the
 * pull-to-refresh state to BuyDetailContent inside AppTheme.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.BuyViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Detail screen for a selected Buy item
 */
class BuyDetailScreen(
    @JvmField val id:String,
    @JvmField val name:String
) : Screen{
    /**
     * The key is a constant string, so it does not vary with id or name.
     */
    override val key: ScreenKey
        get() = "BuyDetailScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel : BuyViewModel = koinViewModel()
        val navigator = LocalNavigator.currentOrThrow
        val pullToRefreshState = rememberPullToRefreshState()
        // Collection pauses while the lifecycle is below STARTED. The State holder itself is
        // passed on, so the content reads its value.
        val state = viewModel.data.collectAsStateWithLifecycle()
        // Keyed on id, so it runs on first composition and again only when id changes, not on
        // every recomposition.
        LaunchedEffect(id){
           viewModel.data(id, true)
        }
        AppTheme{
           // The constructed value is invoked at once to emit the UI.
           BuyDetailContent(
               swipeRefreshState = pullToRefreshState,
               viewModel = viewModel,
               screen = this@BuyDetailScreen,
               navigator = navigator,
               bookData = state
           )()
        }
    }
}
