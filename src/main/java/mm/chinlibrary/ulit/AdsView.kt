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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.PlatformContext
import mm.chinlibrary.network.posts.Ads

/**
 * Shows one ad at a time as a 50dp banner and cycles through the list in order.
 */
@Composable
fun AdsView(ads: List<Ads>) {
    val context = PlatformContext.current
    val scrollState = rememberScrollState()

    val index = mutableStateOf(0)
    val scope = rememberCoroutineScope()

    // StateFlow to track the current ads item
    val flowScope = CoroutineScope(Dispatchers.Default)
    // Starts as null for an empty list, so nothing is drawn inside the card.
    val stateFlow = MutableStateFlow(ads.firstOrNull())
    val stateFlowAds = stateFlow
        .stateIn(
            scope = flowScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        ).collectAsStateWithLifecycle()
    val navigator = LocalNavigator.currentOrThrow
    val handler = LocalUriHandler.current

    // Switch ads automatically every 10 seconds
    LaunchedEffect(Unit) {
        // An empty or single-item list has nothing to rotate. Returning here also keeps the modulo
        // below from dividing by zero.
        if (ads.size <= 1) {
            return@LaunchedEffect
        }

        while (true) {
            delay(10000) // Wait for 10 seconds before switching
            // Wraps back to the first ad after the last. With 3 ads the order is 0, 1, 2, 0.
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
            val (image, text, reload1) = createRefs()

            // Null before the first emission or when the list is empty; the card then stays blank.
            when (val t = stateFlowAds.value) {
                null -> {}
                else -> {
                    AsyncImage(
                        modifier = Modifier
                            .constrainAs(image, ConstrainToParentTopStart)
                            .height(50.dp)
                            .aspectRatio(4f / 1f)
                            .clickable {
                                // Ads without a link ignore taps.
                                t.link?.also {
                                    handler.openUri(it)
                                }
                            },
                        model = t.imageUrl,
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop
                    )
                    // Limited to one line, so a long link scrolls sideways instead of wrapping.
                    Text(
                        text = t.link ?: "",
                        maxLines = 1,
                        modifier = Modifier
                            .constrainAs(text, ConstrainImageAndReload(image, reload1))
                            .horizontalScroll(scrollState)
                    )
                    Spacer(
                        modifier = Modifier.constrainAs(reload1, ConstrainTextToParent(text))
                    )
                }
            }
        }
    }
}
