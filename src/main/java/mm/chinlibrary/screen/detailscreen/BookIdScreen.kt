/*
 * Shows the books for one id: the screen asks BookIdViewModel to load them when it first appears
 * and whenever the user pulls to refresh, then draws a top bar and a grid from the view model's
 * state. The homeData state flow is collected with lifecycle awareness. Its size feeds the count
 * in the top bar, and the state holder itself goes to the grid content. Top-bar placement is
 * handled by the small constraint classes in this package, and the back button uses PopNavigator.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.BookIdViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * class for book id screen handle UI
 * @property id id passed to the view model to load the books
 * */

class BookIdScreen(val id: String, val title: String) : Screen {

    /**
     * Every instance returns this same key, whatever its id or title.
     */
    override val key: ScreenKey
        get() = "BookIdScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // Obtained from Koin; being a ViewModel, the same instance outlives recompositions of
        // Content.
        val vm: BookIdViewModel = koinViewModel<BookIdViewModel>()
        // The State holder is kept, not just its value, so the grid content can read the list
        // itself; homeState below unwraps it for the count.
        val homeStateHolder = vm.homeData.collectAsStateWithLifecycle()
        val homeState by homeStateHolder
        val pullState = rememberPullToRefreshState()
        val navigator = LocalNavigator.currentOrThrow

        // Keyed on id, so the load runs once when the screen enters composition and again only if
        // id changes; it makes the same call as pull-to-refresh.
        LaunchedEffect(id){
            vm.data(true,id)
        }

        AppTheme {
            Column(modifier = Modifier.fillMaxSize()) {
                // top bar: back button, title, book count, list icon
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    // Four references, one per top-bar child, tied together by the constraint
                    // classes.
                    val (back, text, views, list) = createRefs()
                    IconButton(
                        onClick = PopNavigator(navigator),
                        modifier = Modifier.constrainAs(back, ConstrainToParent)
                    ) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    // Placed between back and count with fill-to-constraints width, so a long
                    // title is cut to one line with an ellipsis instead of pushing the count
                    // aside.
                    Text(
                        text = title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.constrainAs(text, ConstrainBetweenBackAndViews(back, views))
                    )
                    // Shows how many items the collected list holds right now, updating on each
                    // emission.
                    Text(
                        text = homeState.size.toString(),
                        modifier = Modifier.constrainAs(views, ConstrainBetweenTextAndList(text, list))
                    )
                    // Decorative only: it has no click handler.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.List,
                        contentDescription = null,
                        modifier = Modifier.constrainAs(list, ConstrainAfterViews(views))
                    )
                }
                // The spinner follows vm.isRef, and a refresh repeats the initial load call.
                PullToRefreshBox(
                    isRefreshing = vm.isRef,
                    onRefresh = { vm.data(true, id) },
                    state = pullState,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The paged grid of books, with the loading footer.
                    BookIdScreenGridContent(rememberLazyGridState(), homeStateHolder, navigator, vm, this@BookIdScreen)
                }
            }
        }
    }
}

/**
 * Full-width centered spinner with 16dp padding; LoadingGridItem shows it as the grid footer while
 * isLoad is false.
 */
@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
