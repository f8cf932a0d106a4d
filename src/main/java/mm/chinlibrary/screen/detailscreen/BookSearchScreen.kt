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

/**
 * Every instance returns the same key, whatever search text it carries.
 */
class BookSearchScreen(val texts: String) : Screen {

    override val key: ScreenKey
        get() = "BookSearchScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel = koinViewModel<BookSearchViewModel>()
        val homeData by viewModel.homeData.collectAsStateWithLifecycle()
        val state = rememberPullToRefreshState()
        // Throws if this screen is composed outside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Runs once when the screen enters composition and again only if texts changes, so
        // recomposition does not repeat the search.
        LaunchedEffect(texts) {
            viewModel.data(true, texts)
        }
        AppTheme {
            Column(modifier = Modifier.fillMaxSize()) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    // The two Spacers close a horizontal chain so the title has an end anchor;
                    // they hold no content.
                    val (back, text, views, list) = createRefs()
                    IconButton(
                        onClick = { navigator.pop() },
                        modifier = Modifier.constrainAs(back) {
                            // Linking both top and bottom to the parent centres the button
                            // vertically in the header.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        }
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                    Text(
                        text = texts,
                        modifier = Modifier.constrainAs(text) {
                            top.linkTo(parent.top)
                            start.linkTo(back.end, 1.dp)
                            end.linkTo(views.start, 1.dp)
                            bottom.linkTo(parent.bottom)
                            // The title's width is whatever lies between the back button's end and
                            // the first Spacer's start, less 1.dp on each side, so long text wraps
                            // instead of overlapping.
                            width = Dimension.fillToConstraints
                        }
                    )
                    Spacer(
                        modifier = Modifier.constrainAs(views) {
                            top.linkTo(parent.top)
                            start.linkTo(text.end)
                            end.linkTo(list.start)
                            bottom.linkTo(parent.bottom)
                        }
                    )
                    Spacer(
                        modifier = Modifier.constrainAs(list) {
                            top.linkTo(parent.top)
                            start.linkTo(views.end)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                    )
                }
                // The box never reports refreshing, so its indicator is not held during a reload;
                // progress appears in the grid's trailing cell.
                PullToRefreshBox(
                    isRefreshing = false,
                    onRefresh = { viewModel.data(true, texts) },
                    state = state
                ) {
                    // Always two equal columns; the trailing loading cell takes one cell, not a
                    // full row.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize()
                    ) {
                        itemsIndexed(homeData) { _, item ->
                            Text(
                                text = item.toString(),
                                modifier = Modifier.clickable {
                                    // Pushes the detail screen on top of this one, so back returns
                                    // here.
                                    navigator += BookDetailScreen(item.id.toString())
                                }
                            )
                        }
                        // Trailing cell shows a loading indicator until the data has loaded
                        item {
                            if (!viewModel.isLoad()) {
                                LoadingScreen()
                            }
                        }
                    }
                }
            }
        }
    }
}
