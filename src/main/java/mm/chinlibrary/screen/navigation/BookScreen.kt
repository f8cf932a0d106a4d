/*
 * Shows the home list of books as an adaptive grid inside a pull-to-refresh scroll wrapper, with a
 * search bar as the first grid row and a loading row as the last, all fed by the book view model's
 * homeData flow. A pull calls data(true), and composing the last book calls data(false) for the
 * next page, gated by the view model's isLoad, hasMorePages and countAll values. Tapping a book
 * opens BookDetailScreen with its id as a string, and submitting a non-empty query opens
 * BookSearchScreen. An error text appears only while the list is empty and isError is set.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.screen.detailscreen.BookDetailScreen
import mm.chinlibrary.screen.detailscreen.BookSearchScreen
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.theme.select
import mm.chinlibrary.view.BookView
import mm.chinlibrary.view.CustomSearchBar
import mm.chinlibrary.viewmodel.ViewModelProvider

/**
 * Centred spinner in the theme's select colour, used by the grid's last row while the view model's
 * isLoad is false.
 */
@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.width(50.dp).padding(10.dp),
            color = select
        )

    }
}


object BookScreen : Screen {
    /**
     * A fixed key, so the navigator sees every use of this object as the same screen.
     */
    override val key: ScreenKey
        get() = "BookScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel = ViewModelProvider.getBookViewModel()
        // Recomposes the grid whenever the view model publishes a new list, and collects only
        // while the lifecycle is at least started.
        val objects by viewModel.homeData.collectAsStateWithLifecycle()
        val swipeRefreshState = rememberPullToRefreshState()
        val navigator = LocalNavigator.currentOrThrow
        // The query is saveable and survives configuration changes, while the active flag below is
        // only remembered and resets when the screen is recreated.
        var text by rememberSaveable { mutableStateOf("") }
        val focusManager = LocalSoftwareKeyboardController.current
        var active by remember { mutableStateOf(true) }
        // Runs once when the screen enters composition, so the search bar starts collapsed even
        // though active begins as true.
        LaunchedEffect(key1 = Unit) {
            active = false
        }
        AppTheme {
            Column(
                Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val gridState = rememberLazyGridState()
                // The refresh wrapper reads the view model's isRef flag for its indicator and
                // shares the grid's scroll state.
                VerticalScrollbarLaz(
                    Modifier,
                    scrollState = gridState,
                    state = swipeRefreshState,
                    isRefreshing = viewModel.isRef,
                    onRefresh = { viewModel.data(true) }
                ) {
                    // The error text is drawn only when the list is empty and isError is set; the
                    // grid below is still composed in either case.
                    if (objects.isEmpty()) {
                        if (viewModel.isError) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        "Error...",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 25.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                    // Adaptive columns give as many 170 dp columns as fit; for example, a 400 dp
                    // wide screen gets 2 columns, because 400 / 170 is about 2.35.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(170.dp),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState
                    ) {
                        // Spanning maxLineSpan makes the search bar take a whole row at any column
                        // count.
                        item(span = { GridItemSpan(this.maxLineSpan) }) {
                            Box(
                                modifier = Modifier.padding(10.dp), contentAlignment = Alignment.TopStart
                            ) {
                                Card(
                                    modifier = Modifier.padding(
                                        start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp
                                    ), shape = RoundedCornerShape(20.dp), elevation = CardDefaults.cardElevation(
                                        defaultElevation = 4.dp,
                                    )
                                ) {
                                    // onActiveChange ignores the value it receives and always sets
                                    // active to true, so only the search and clear handlers below
                                    // collapse the bar.
                                    CustomSearchBar(
                                        query = text,
                                        onQueryChange = { text = it },
                                        onSearch = {
                                            if (text.isNotEmpty()) {
                                                active = false
                                                // The query stays in text after the push, so it is
                                                // still shown when the user comes back.
                                                navigator.push(BookSearchScreen(text))
                                                focusManager?.hide()
                                            } else {
                                                // An empty query only collapses the bar and hides
                                                // the keyboard; no screen is pushed.
                                                active = false
                                                focusManager?.hide()
                                            }
                                        },
                                        active = active,
                                        onActiveChange = {
                                            active = true
                                        },
                                        placeHolder = { Text("Search") },
                                        leadingIcon = {
                                            Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                                        },
                                        trailingIcon = {
                                            Icon(imageVector = Icons.Filled.Clear,
                                                contentDescription = null,
                                                modifier = Modifier.clickable {
                                                    // Clearing collapses the bar, hides the keyboard if
                                                    // a controller exists and empties the query in one
                                                    // tap.
                                                    active = false
                                                    focusManager?.hide()
                                                    text = ""
                                                })
                                        })
                                }
                            }
                        }
                        if (objects.isNotEmpty()) {
                            itemsIndexed(objects) { index, book ->
                                BookView(book) {
                                    // The detail screen takes the id as text, so it is converted
                                    // with toString.
                                    navigator.push(BookDetailScreen(book.id.toString()))
                                }
                                // Load the next page once the last item is shown
                                if (index == objects.size - 1) {
                                    // A page is requested only when the last book is composed, the
                                    // view model reports more pages, isLoad is true, there are
                                    // more than 9 books and fewer than countAll. For example, 10
                                    // books with countAll 25 trigger a request, while 9 books or
                                    // 25 of 25 do not.
                                    if (viewModel.hasMorePages && viewModel.isLoad && objects.size > 9 && objects.size < viewModel.countAll) {
                                        viewModel.apply {
                                            // isLoad is cleared before data(false), so recomposing
                                            // the last item does not request the same page again,
                                            // and the footer row shows its spinner until isLoad
                                            // becomes true again.
                                            isLoad = false
                                            data(false)
                                        }
                                    }
                                }
                            }
                        }
                        // The footer row also spans the full width, so the spinner is centred
                        // under all the columns.
                        item(span = { GridItemSpan(this.maxLineSpan) }) {
                            if (!viewModel.isLoad) LoadingScreen()
                        }
                    }
                }
            }
        }
    }
}
