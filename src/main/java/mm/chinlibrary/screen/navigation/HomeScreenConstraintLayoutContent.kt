/*
 * Composes the home screen's top row in a constraint layout scope: a round user photo at the
 * parent start, a card with the search bar between the photo and a points button, and the button
 * after the card. Each run marks the tracker, resets and recreates the refs, and lays out the
 * three children. After composition it sends the scope on the channel once both start and end
 * states are non-null.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.network.api.ApiClient

/**
 * A composable function object, so it can stand in for a content lambda; its fields are states
 * read during composition, not snapshots of values.
 */
internal class HomeScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintLayoutScope>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val photo: State<String>,
    private val text: MutableState<String>,
    private val navigator: Navigator,
    private val keyboardController: SoftwareKeyboardController,
    private val active: MutableState<Boolean>,
    private val point: State<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each run writes the tracker that HomeScreenConstraintLayoutMeasurePolicy also takes and
        // reads, tying recomposition of these children to a new measure pass.
        contentTracker.value = Unit
        // Only the first run moves Unknown to Content; later runs leave whatever value is already
        // set.
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content
        // Resetting before createRefs makes each recomposition hand out the three refs afresh,
        // matched to the same children, instead of adding new ones.
        scope.reset()
        val (circularImage, cardBox, clickableBtn) = scope.createRefs()
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(circularImage) {
                    // start here is the child's anchor from the constrain block, not this class's
                    // start state.
                    start.linkTo(parent.start)
                }
            },
            contentAlignment = Alignment.CenterStart
        ) {
            // Reading photo.value here means a new photo name recomposes the image with a URL of
            // the base plus that name; padding after the clip keeps the picture inside the 1 dp
            // ring.
            AsyncImage(
                model = "${ApiClient.imageUser}${photo.value}",
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = Color.Blue
                        ),
                        shape = CircleShape
                    )
                    .clip(CircleShape)
                    .padding(1.dp)
                    .clickable(
                        onClick = remember {
                            {}
                        }
                    )
            )
        }
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(cardBox) {
                    start.linkTo(circularImage.end)
                    // The card's end and the button's start refer to each other, so the measurer
                    // resolves both positions together.
                    end.linkTo(clickableBtn.start)
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp),
                shape = RoundedCornerShape(20.dp),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.dp
                )
            ) {
                with(SearchBarContent(
                    text = text,
                    navigator = navigator,
                    keyboardController = keyboardController,
                    active = active
                )) { invoke() }
            }
        }
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(clickableBtn) {
                    start.linkTo(cardBox.end)
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FilledTonalButton(
                onClick = remember {
                    {}
                },
                modifier = Modifier
            ) {
                with(PointsContent(
                    point = point
                )) { invoke() }
            }
        }
        // Runs after every successful composition, with one remembered lambda per scope and
        // channel pair. trySend never suspends; if the channel cannot take the scope, the send
        // fails without throwing and a later composition sends again if both states are still set.
        SideEffect(
            remember(scope, channel) {
                {
                    // Hand the scope over once both constraint states are known
                    if (start.value != null && end.value != null) {
                        channel.trySend(scope)
                    }
                }
            }
        )
    }
}
