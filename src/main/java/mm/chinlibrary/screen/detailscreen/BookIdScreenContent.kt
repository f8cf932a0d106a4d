/*
 * Shows one book collection: a top bar with a back button and the collection title, above an
 * adaptive grid of books inside a scrollbar wrapper that also gets the pull-to-refresh state. The
 * class takes its dependencies once and is then called as a composable. The grid reads the book
 * list from objectsDelegate. The refresh callback reloads the list through viewModel.data with
 * screen.id.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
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
import mm.chinlibrary.screen.navigation.BookItem
import mm.chinlibrary.viewmodel.BookIdViewModel

@OptIn(ExperimentalMaterial3Api::class)
class BookIdScreenContent(
    private val swipeRefreshState: PullToRefreshState,
    private val viewModel: BookIdViewModel,
    private val screen: BookIdScreen,
    private val navigator: Navigator,
    private val objectsDelegate: State<List<Book>>
) {
    /**
     * As an operator, invoke lets a caller write content() from inside another composable.
     */
    @Composable
    operator fun invoke() {
        // Reading the State through the delegate subscribes this composable, so a new list from
        // the view model recomposes the grid.
        val objects: List<Book> by objectsDelegate
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top bar: back button, title and two trailing slots
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // Four references are destructured from createRefs, one for each Box constrained
                // below; no reference is reused.
                val (backRef, titleRef, actionRef, endRef) = createRefs()

                // The empty constraint block leaves the back button at the layout's start edge.
                Box(
                    modifier = Modifier.constrainAs(backRef) { },
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Popping the navigator returns to the previous screen. The icon has a null
                    // content description.
                    IconButton(onClick = { navigator.pop() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }

                Box(
                    modifier = Modifier.constrainAs(titleRef) {
                        start.linkTo(backRef.end)
                        end.linkTo(actionRef.start)
                        // fillToConstraints stretches the title between the back button and the
                        // action slot. A long title therefore ellipsizes on one line instead of
                        // pushing the trailing boxes out.
                        width = Dimension.fillToConstraints
                    },
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = screen.title,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // This box and the next have no content, so they measure to zero width but keep
                // the chain anchored to the parent's end.
                Box(
                    modifier = Modifier.constrainAs(actionRef) {
                        start.linkTo(titleRef.end)
                        end.linkTo(endRef.start)
                    },
                    contentAlignment = Alignment.CenterEnd
                ) { }

                Box(
                    modifier = Modifier.constrainAs(endRef) {
                        start.linkTo(actionRef.end)
                        end.linkTo(parent.end)
                    },
                    contentAlignment = Alignment.CenterEnd
                ) { }
            }

            // Remembering the grid state keeps the scroll position across recompositions. The same
            // state goes to both the scrollbar wrapper and the grid, so both see one position.
            val gridState = rememberLazyGridState()

            VerticalScrollbarLaz(
                Modifier,
                gridState,
                swipeRefreshState,
                viewModel.isRef,
                { viewModel.data(true, screen.id) }
            ) {
                // Adaptive columns fit as many 120dp cells as possible. For example, 400dp of
                // width gives 3 columns of about 133dp each.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 120.dp),
                    state = gridState
                ) {
                    // Indices run from 0 to size minus 1, so an empty list draws no cells. Each
                    // cell builds a BookItem over the whole list and calls it with its index.
                    items(objects.size) { index ->
                        BookItem(objects, navigator)(index)
                    }
                }
            }
        }
    }
}
