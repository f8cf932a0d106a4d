/*
 * Draws the book search screen body as a composable function object: a header row whose back
 * button pops the navigator and whose title is the screen's text, then a pull-to-refresh grid of
 * books. The constructor captures the refresh state, view model, screen, navigator and book list
 * state, and invoke reads them on each composition. A refresh goes through refreshData, which
 * passes the same text shown in the title to the view model.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.BookSearchViewModel

@OptIn(ExperimentalMaterial3Api::class, InternalComposeApi::class)
class BookSearchContent(
    private val swipeRefreshState: PullToRefreshState,
    private val viewModel: BookSearchViewModel,
    private val screen: BookSearchScreen,
    private val navigator: Navigator,
    private val objects: State<List<Book>>,
) : @Composable ((Composer, Int) -> Unit) {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body runs only when shouldExecute agrees, given whether the low two bits of changed
        // differ from 2 and given the lowest bit; otherwise skipToGroupEnd keeps the output from
        // the previous composition.
        if (composer.shouldExecute((changed and 3) != 2, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1654651600,
                    changed,
                    -1,
                    "mm.chinlibrary.screen.detailscreen.BookSearchScreen.Content.<anonymous> (BookSearchScreen.kt:68)"
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally

            ){
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()) {
                    // The last two refs are empty boxes that anchor the right edge the title may
                    // stretch to.
                    val (backRef, titleRef, spacerRef, endRef) = createRefs()

                    Box(modifier = Modifier.constrainAs(backRef) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        // Links the box between the parent's top and bottom as well as to each
                        // edge, so the back button sits vertically within the row while keeping
                        // the 8 dp top margin.
                        linkTo(parent.top, parent.bottom)
                    },
                        contentAlignment = Alignment.CenterStart) {
                        IconButton(
                            onClick = { navigator.pop() },
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = "Back Button in Book Detail"
                                )
                            }
                        )
                    }


                    Box(modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(backRef.top, margin = 8.dp)
                            // The title begins 4 dp after the back button and may extend only to
                            // the end of spacerRef.
                            start.linkTo(backRef.end, margin = 4.dp)
                            end.linkTo(spacerRef.end)
                            bottom.linkTo(backRef.bottom)
                            // With fillToConstraints the title takes exactly the width between its
                            // start and end links, so a long text is cut to one line with an
                            // ellipsis instead of overlapping the right side.
                            width = Dimension.fillToConstraints
                        },
                        contentAlignment = Alignment.CenterStart) {
                        Text(text = screen.texts,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onBackground,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1)
                    }

                    Box(modifier = Modifier
                        .constrainAs(spacerRef) {
                            top.linkTo(titleRef.top, margin = 4.dp)
                            // spacerRef ends where endRef starts, and endRef ends 4 dp before the
                            // parent's end, so the title's right limit sits near the row's right
                            // edge.
                            end.linkTo(endRef.start)
                            bottom.linkTo(titleRef.bottom)
                        }, contentAlignment = Alignment.CenterEnd) {

                    }

                    Box(modifier = Modifier
                        .constrainAs(endRef) {
                            top.linkTo(spacerRef.top)
                            end.linkTo(parent.end, margin = 4.dp)
                        }, contentAlignment = Alignment.CenterEnd) {

                    }
                }

                // The same grid state goes to both the scrollbar and the grid, so the scrollbar
                // follows the grid's scroll position.
                val listState = rememberLazyGridState()
                // The refresh indicator reads viewModel.isRef, and pulling calls refreshData, so
                // the view model owns the refreshing flag.
                VerticalScrollbarLaz(
                    modifier = Modifier,
                    scrollState = listState,
                    state = swipeRefreshState,
                    isRefreshing = viewModel.isRef,
                    onRefresh = {
                        refreshData(viewModel, screen)
                    },
                    content = { BookGrid(
                        scrollState = listState,
                        objects = objects,
                        navigator = navigator,
                        viewModel = viewModel,
                        screen = screen)() }
                )
            }
            // Closes the trace section only if tracing is active, matching the conditional start
            // above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        /**
         * Kept in the companion so it can be called with just a view model and a screen; it passes
         * true and the screen's text, the same string shown as the title, to viewModel.data.
         */
        fun refreshData(viewModel: BookSearchViewModel, screen: BookSearchScreen) =
            viewModel.data(true, screen.texts)

    }
}
