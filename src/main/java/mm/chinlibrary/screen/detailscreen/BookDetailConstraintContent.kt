/*
 * Builds the header of a book detail screen inside a ConstraintLayout scope and hands the
 * resulting constraints to an animated layout. Each call of invoke marks the content as
 * recomposed, clears the scope and lays out an info column (author, category, page count) beside a
 * button that opens the book. A SideEffect then copies the scope's constraints. The first copy
 * fills both the start and end states, and later copies go through a conflated channel. The
 * constructor receives all of this state, and the caller can share the same states and channel.
 * The suppression lets the file compile against library declarations that outside code cannot
 * normally see.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Author
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.Description
import mm.chinlibrary.network.posts.Pdf
import mm.chinlibrary.viewmodel.BookDetailViewModel

/**
 * Holds what one pass of the content needs. The first group is the layout bookkeeping:
 * contentTracker, compositionSource, scope, channel, start and end. Those that have defaults get
 * fresh values unless the caller passes shared ones. The second group is the screen's data states
 * and UI flags, which are handed on to the click actions and the button row. The instance keeps no
 * state of its own beyond these references.
 */
internal class BookDetailConstraintContent constructor(
    val contentTracker: MutableState<Unit> = mutableStateOf(Unit),
    val compositionSource: Ref<CompositionSource> = Ref<CompositionSource>().apply { value = CompositionSource.Unknown },
    val scope: ConstraintLayoutScope,
    val channel: Channel<ConstraintSet> = Channel(Channel.CONFLATED),
    val start: MutableState<ConstraintSet?> = mutableStateOf(null),
    val end: MutableState<ConstraintSet?> = mutableStateOf(null),
    val authorState: State<Author?>,
    val navigator: Navigator,
    val categoryState: State<Category?>,
    val descriptionState: State<Description?>,
    val viewModel: BookDetailViewModel,
    val pdfDataState: State<Pdf?>,
    val titleState: MutableState<String?>,
    val screen: BookDetailScreen,
    val menuExpandedState: MutableState<Boolean>,
    val showBottomSheetState: MutableState<Boolean>
) {
    // Composes the header once, adding both children to scope through constrainAs. It reads the
    // states during composition, so a change in author, category, description, title or the flags
    // recomposes this content. While data is still missing, the nullable chains become the text
    // "null". For example, a null author shows the name "null" and requests ApiClient.imageUser
    // followed by "null" as the image. A null description shows "Page : null".
    @Composable
    fun invoke(): Unit {
        // Writing to contentTracker is how each pass of the content is signalled to whoever
        // observes that state. Whether a repeat write counts as a change depends on the state's
        // equality policy. The default mutableStateOf(Unit) compares structurally, so writing Unit
        // again is equal to the old value.
        contentTracker.value = Unit
        // Only an unset source is replaced. If the caller has already recorded a different source,
        // it is kept, and this content does not overwrite it on every recomposition.
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content
        // Clears the references and constraint tasks left by the previous pass. createRefs then
        // starts again, and each recomposition rebuilds the constraints from scratch instead of
        // adding to the old ones.
        scope.reset()
        // Inside with(scope), createRefs and constrainAs belong to the scope that was just reset,
        // so both children register on it. Both refs are created before either child is
        // constrained. That is why infoColumn can link to openButton.start even though openButton
        // is declared after it.
        with(scope) {
            // infoColumn holds the author, category and page column; openButton holds the menu
            // button on the right.
            val (infoColumn, openButton) = createRefs()
            // The column runs from the parent start to openButton's start, so it gets whatever
            // width the button leaves and is centred vertically. The author row opens the author's
            // profile and the category row the category's books (see the click actions).
            Box(
                modifier = Modifier.constrainAs(
                    ref = infoColumn,
                    constrainBlock = {
                        linkTo(
                            top = parent.top,
                            bottom = parent.bottom,
                            start = parent.start,
                            end = openButton.start
                        )
                        width = Dimension.fillToConstraints
                    }),
                contentAlignment = Alignment.CenterStart,
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Row(
                                modifier = Modifier.clickable(onClick = AuthorClickAction(navigator, authorState)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    AsyncImage(
                                        model = ApiClient.imageUser + authorState.value?.image,
                                        contentDescription = null,
                                        modifier = Modifier.size(size = 30.dp)
                                            .border(
                                                border = BorderStroke(width = 0.dp, color = Color.Gray),
                                                shape = CircleShape
                                            )
                                            .clip(
                                                shape = CircleShape
                                            )
                                    )
                                    Spacer(modifier = Modifier.width(width = 5.dp))
                                    Text(
                                        text = authorState.value?.name.toString(),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            )
                            Row(
                                modifier = Modifier.clickable(onClick = CategoryClickAction(navigator, categoryState)),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Text(
                                        text = "Category",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.width(width = 2.dp))
                                    Text(
                                        text = ":",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.width(width = 2.dp))
                                    Text(
                                        text = categoryState.value?.name.toString(),
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            )
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Text(
                                        text = "Page",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.width(width = 2.dp))
                                    Text(
                                        text = ":",
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.width(width = 2.dp))
                                    Text(
                                        text = descriptionState.value?.page.toString(),
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            )
                        }
                    )
                }
            )
            // Pinned to the parent end and centred vertically; its width decides the room left for
            // infoColumn. The button buys or opens the book (BookDetailOpenAction), and
            // BookDetailButtonRow shows its label and the format menu.
            Box(
                modifier = Modifier.constrainAs(
                    ref = openButton,
                    constrainBlock = {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }),
                contentAlignment = Alignment.CenterEnd,
                content = {
                    FilledTonalButton(
                        onClick = BookDetailOpenAction(viewModel, navigator, screen, menuExpandedState, pdfDataState, titleState, showBottomSheetState),
                        modifier = Modifier,
                        content = {
                            BookDetailButtonRow(viewModel, menuExpandedState, navigator, screen, titleState, pdfDataState)(this)
                        }
                    )
                }
            )
        }
        // After composing, hand the scope's constraints to the animated layout
        SideEffect {
            // Runs after the composition is applied, so the scope now holds this pass's full
            // constraints. The container is cloned so that the next reset and rebuild of the scope
            // cannot change a set that has already been handed out.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // If either state is still empty, this is treated as the first layout, and there is
            // nothing to animate from yet.
            if (start.value == null || end.value == null) {
                // The same set is stored in both start and end, so the first frame shows the
                // layout at rest instead of a transition from nothing.
                start.value = constraintSet
                // end takes start's value rather than constraintSet again, so both states hold the
                // same object after this branch.
                end.value = start.value
            } else {
                // On a conflated channel, trySend never suspends and replaces any set not yet
                // received. If three passes happen before the reader collects, only the third set
                // is delivered. The result of trySend is not checked, so a closed channel drops
                // the set silently.
                channel.trySend(constraintSet)
            }
        }
    }
}
