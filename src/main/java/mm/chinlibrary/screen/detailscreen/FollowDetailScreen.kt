/*
 * Voyager screen that resolves FollowViewModel through Koin and collects its homeData list with
 * lifecycle awareness. It passes that list, the navigator and a pull-to-refresh state to
 * FollowDetailContent, then invokes the resulting composable inside AppTheme.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.network.posts.UserProfile
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.FollowViewModel
import org.koin.compose.viewmodel.koinViewModel

class FollowDetailScreen(): Screen {

    /**
     * The key is fixed, so every instance of this screen shares one ScreenKey.
     */
    override val key: ScreenKey
        get() = "FolowDetailScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel: FollowViewModel = koinViewModel()
        val navigator = LocalNavigator.currentOrThrow
        val pullToRefreshState = rememberPullToRefreshState()
        val objects: State<List<UserProfile>> = viewModel.homeData.collectAsStateWithLifecycle()

        AppTheme {
            // FollowDetailContent is constructed and then called at once through the trailing ().
            FollowDetailContent(pullToRefreshState,viewModel,navigator,objects)()
        }

    }

}
