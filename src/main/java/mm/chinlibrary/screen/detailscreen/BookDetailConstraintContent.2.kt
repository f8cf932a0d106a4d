package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import mm.chinlibrary.network.posts.Author
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.Description
import mm.chinlibrary.viewmodel.BookDetailViewModel

/**
 * This class implements a composable function type so that an instance can be handed over as
 * ConstraintLayout content, which is re-invoked on each recomposition.
 */
class BookDetailConstraintContent(
    private val contentTracker: MutableState<Unit>, // To track the ConstraintLayout state
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val authorState: State<Author?>,
    private val navigator: Navigator,
    private val categoryState: State<Category?>,
    private val descriptionState: State<Description?>,
    private val viewModel: BookDetailViewModel,
    private val pdfDataState: State<String?>,
    private val titleState: MutableState<String>,
    private val screen: BookDetailScreen,
    private val menuExpandedState: MutableState<Boolean>,
    private val showBottomSheetState: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit // Signal that the ConstraintLayout content was recomposed
        // The helpers hash is read before reset() because reset() clears the helpers. Comparing it
        // with the value after this pass shows whether the constraints declared here differ from
        // the last composition.
        val tmpHelpersHashCode = scope.helpersHashCode
        scope.reset()

        // The refs are created after reset(), so each composition declares them anew in the same
        // order.
        val (authorBox, pageBox) = scope.createRefs()

        // Author, category and page details, placed before the download button
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(authorBox) {
                        // Linking top and bottom to the parent centres the box vertically. The
                        // download box does the same, so the two stay aligned.
                        linkTo(top = parent.top, bottom = parent.bottom)
                        // A bias of 0.06 puts 6% of the free horizontal space before the box and
                        // the rest after it. With 200dp free, that is 12dp on the left and 188dp
                        // toward pageBox.
                        linkTo(start = parent.start, end = pageBox.start, bias = 0.06f)
                    }
            },
            contentAlignment = Alignment.CenterStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.clickable { navigator.push(AuthorScreen(authorState.value)) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null author turns the image segment into the literal text "null", because
                    // string templates render null that way.
                    AsyncImage(
                        model = "https://books.example/api/images/user/${authorState.value?.image}",
                        contentDescription = null,
                        modifier = Modifier.size(30.dp)
                            .border(BorderStroke(0.dp, Color.Gray), CircleShape).clip(CircleShape)
                    )
                    Spacer(Modifier.width(5.dp))
                    // The name shows as "null" until the author has loaded. The category and page
                    // texts below behave the same way.
                    Text(
                        text = "${authorState.value?.name}",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Row(
                    modifier = Modifier.clickable { navigator.push(CategoryScreen(categoryState.value)) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Category",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        text = ":",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        text = "${categoryState.value?.name}",
                        modifier = Modifier.padding(top = 2.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Page",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        text = ":",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        text = "${descriptionState.value?.page}",
                        modifier = Modifier.padding(top = 2.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        // Download button at the end of the row
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(pageBox) {
                        linkTo(top = parent.top, bottom = parent.bottom)
                        // Only the end is constrained, so this box keeps its natural width, and
                        // the author box takes up the space to its left.
                        end.linkTo(parent.end, margin = 10.dp)
                    }
            },
            contentAlignment = Alignment.CenterEnd
        ) {
            FilledTonalButton(
                onClick = {
                    viewModel.addDownloads(
                        navigator, screen, menuExpandedState, pdfDataState, titleState,
                        showBottomSheetState
                    )
                },
                content = {
                    Text(
                        text = if (!viewModel.isButtonEnabledGlobal.value) "Downloading"
                        else if ((pdfDataState.value?.isEmpty() ?: true)) {
                            "Download"
                        } else "Downloaded",
                        fontSize = 13.sp, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            )
        }

        // Report helpers change if needed
        if (scope.helpersHashCode != tmpHelpersHashCode) {
            // SideEffect defers the callback until the composition has been applied, so
            // onHelpersChanged never runs in the middle of composing.
            SideEffect(onHelpersChanged)
        }
    }
}
