/*
 * Defines a Voyager screen that shows search results for the text it is built with. On entering
 * composition it gets a BookSearchViewModel from Koin and starts a load for that text. It then
 * hands the view model, its lifecycle-aware homeData state, a pull-to-refresh state and the
 * navigator to BookSearchContent inside AppTheme.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.BookSearchViewModel
import org.koin.compose.viewmodel.koinViewModel

class BookSearchScreen(val texts: String) : Screen {

    /**
     * Constant, so every instance reports the same key whatever its texts value.
     */
    override val key: ScreenKey
        get() = "BookSearchScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel = koinViewModel<BookSearchViewModel>()
        // Kept as a State rather than read here, so BookSearchContent reads the value itself;
        // collection pauses while the lifecycle is below STARTED.
        val homeData = viewModel.homeData.collectAsStateWithLifecycle()
        val state = rememberPullToRefreshState()
        // Throws if no Navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        // Keyed on texts, so the load runs once per entry into composition and again only if texts
        // changes.
        LaunchedEffect(texts) {
            viewModel.data(true, texts)
        }
        AppTheme {
            BookSearchContent(state, viewModel, this@BookSearchScreen, navigator, homeData)(currentComposer, 0)
        }
    }
}
