/*
 * Shows one ad at a time in a full-width, 50 dp card and rotates through the given list every ten
 * seconds. The current ad sits in a MutableStateFlow, which is shared through stateIn and
 * collected with lifecycle awareness. Each new value recomposes the ConstraintLayout. A remembered
 * tracker, a composition-source ref, a conflated channel and start and end constraint-set holders
 * all go to AdsViewConstraintContent.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.ulit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.PlatformContext
import mm.chinlibrary.network.posts.Ads

@Composable
fun AdsView(ads: List<Ads>) {
    val context = PlatformContext.current
    val scrollState = rememberScrollState()

    // Keyed on ads, so a new list restarts the rotation at index 0.
    val index = remember(ads) { mutableStateOf(0) }
    val scope = rememberCoroutineScope()

    // StateFlow to track the current ads item
    // Starts as null for an empty list, so nothing is drawn inside the card.
    val stateFlow = remember(ads) { MutableStateFlow(ads.firstOrNull()) }
    // The shared flow begins as null before its first emission, and it keeps its upstream for 5
    // seconds after the last collector leaves.
    val stateFlowAds = remember(stateFlow) { stateFlow
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        ) }.collectAsStateWithLifecycle()
    // Throws if no Voyager Navigator encloses this composable.
    val navigator = LocalNavigator.currentOrThrow
    val handler = LocalUriHandler.current
    // What AdsViewConstraintContent reports to and hands its constraint sets on through.
    val contentTracker = remember { mutableStateOf(Unit) }
    // The apply block runs on every recomposition, so the ref is reset to Unknown each time.
    val compositionSource = remember { Ref<CompositionSource>() }.apply { value = CompositionSource.Unknown }
    // Conflated, so only the newest constraint set waits; a later send replaces one not yet
    // received.
    val channel = remember { Channel<RawConstraintSet>(Channel.CONFLATED) }
    // Both holders start empty and survive recomposition.
    val start = remember { mutableStateOf<RawConstraintSet?>(null) }
    val end = remember { mutableStateOf<RawConstraintSet?>(null) }

    // Switch ads automatically every 10 seconds
    LaunchedEffect(ads) {
        // With zero or one ad there is nothing to rotate, so the effect ends at once.
        if (ads.size <= 1) {
            return@LaunchedEffect
        }

        // The loop stops only when the effect is cancelled, when ads changes or the view leaves
        // composition.
        while (true) {
            delay(10000) // Wait for 10 seconds before switching
            // The modulo wraps back to the start, so with three ads the index goes 0, 1, 2, 0.
            val nextIndex = (index.value + 1) % ads.size
            index.value = nextIndex
            scope.launch {
                stateFlow.value = ads[nextIndex]
            }
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        shape = RoundedCornerShape(0.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Null covers an empty list and the moment before the shared flow emits its first ad.
            when (stateFlowAds.value) {
                null -> {}
                else -> {
                    // Image, title and description, and a button that opens the ad by its type.
                    AdsViewConstraintContent(
                        contentTracker, compositionSource, this, channel, start, end,
                        stateFlowAds, scrollState, navigator, context, handler
                    )()
                }
            }
        }
    }
}
