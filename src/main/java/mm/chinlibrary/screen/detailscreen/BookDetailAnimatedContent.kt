/*
 * Shows a scrollable book detail page with a rounded card at the top, then the title, a
 * constraint-laid-out block and a "Description" heading with the text below it. The class holds
 * state holders supplied by the caller and reads their `.value` during composition, so a change to
 * any of them recomposes the part that reads it. The constraint block goes to
 * `BookDetailConstraintContent`, which is built with the ConstraintLayout scope and invoked at
 * once. The outer column is the only scroll container, so everything on the page scrolls together.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.Spacer
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Author
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.Description
import mm.chinlibrary.network.posts.Pdf
import mm.chinlibrary.viewmodel.BookDetailViewModel

/**
 * Every field is either a state holder or an object passed through to children. Nothing is copied,
 * so the caller keeps ownership of all state, including the scroll position and the menu and
 * bottom-sheet flags.
 */
class BookDetailAnimatedContent(
    private val scrollState: ScrollState,
    private val image: MutableState<String?>,
    private val free: MutableState<Boolean>,
    private val description: State<Description?>,
    private val title: MutableState<String?>,
    private val author: State<Author?>,
    private val navigator: Navigator,
    private val category: State<Category?>,
    private val viewModel: BookDetailViewModel,
    private val pdfData: State<Pdf?>,
    private val screen: BookDetailScreen,
    private val menuExpanded: MutableState<Boolean>,
    private val showBottomSheet: MutableState<Boolean>
) {
    @Composable
    fun Content(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Scrolling is tied to the passed-in `ScrollState`, so the caller can read or keep the
        // scroll offset. The nested column and the ConstraintLayout have no scroll of their own.
        Column(
            Modifier.fillMaxSize().verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier.padding(15.dp),
                shape = RoundedCornerShape(50.dp, 50.dp, 100.dp, 20.dp),
                elevation = CardDefaults.cardElevation(1.dp)
            ) {
                // This passes the state holders, not their current values, so the reads and the
                // recomposition on change happen inside the card content.
                CardContent(image, free, description)
            }

            Column(
                Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title.value ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(10.dp))
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // A new instance is built on every recomposition, with `this` as its
                    // ConstraintLayoutScope. `invoke()` must be called here, inside the
                    // ConstraintLayout lambda, so that its children are emitted into this layout.
                    BookDetailConstraintContent(
                        scope = this,
                        authorState = author,
                        categoryState = category,
                        descriptionState = description,
                        navigator = navigator,
                        pdfDataState = pdfData,
                        titleState = title,
                        screen = screen,
                        menuExpandedState = menuExpanded,
                        showBottomSheetState = showBottomSheet,
                        viewModel = viewModel
                    ).invoke()
                }
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = "Description",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(5.dp))
                // There is no `maxLines`, so the description grows to its full height and the
                // outer vertical scroll makes long text reachable. A null description or null
                // field shows nothing.
                Text(
                    text = description.value?.description ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
