/*
 * Renders one ad as a ConstraintLayout row with an image, a scrollable title and description, and
 * an action button. Each composition assigns contentTracker, resets the shared scope, creates
 * three references and constrains each child against the others, so the three composables depend
 * on one another's refs. After the composition is applied, a SideEffect clones the scope's
 * container into a RawConstraintSet: the first set fills both start and end, and later sets go
 * into the channel. A button tap is routed by the ad's type string to screen navigation, a phone
 * call or opening a URI.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.ulit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.makePhoneCall
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.screen.detailscreen.BookDetailScreen

/**
 * Holds the layout scope, the start/end states and the channel for constraint sets, which it
 * shares with its caller, plus the ad state and the handlers the button uses.
 */
internal class AdsViewConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val adsItem: State<Ads?>,
    private val scrollState: ScrollState,
    private val navigator: Navigator,
    private val context: Any?,
    private val uriHandler: UriHandler
) {
    
    @Composable
    operator fun invoke() {
        // Runs on every composition of this content.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already set is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints of the previous pass, so createRefs and
        // constrainAs below start from an empty scope.
        scope.reset()
        with(scope) {
            // Destructuring order fixes the roles: first ref is the image, second the text block,
            // third the button.
            val (adsImage, adsContent, actionButton) = scope.createRefs()
            Column(
                modifier = Modifier.width(50.dp).constrainAs(adsImage,
                    ConstrainToParentTopStart).height(50.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The model is a plain string join, so a null ad or null image gives the base path
                // followed by "null".
                AsyncImage(
                    model = ApiClient.imageAds + adsItem.value?.image,
                    contentDescription = null,
                    modifier = Modifier.width(50.dp).height(50.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            // The text block is constrained against both the image ref and the button ref, so it
            // depends on both of the other children.
            Box(
                modifier = Modifier.padding(start = 5.dp).constrainAs(adsContent,
                    ConstrainBetweenImageAndButton(adsImage, actionButton)),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The shared scrollState lets the text scroll when it is taller than the height
                // the constraints give the Box.
                Column(
                    modifier = Modifier.verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null ad or title shows the text "null"; the title is cut to one line with
                    // an ellipsis.
                    Text(
                        text = adsItem.value?.title.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The description has no line limit and relies on the enclosing vertical
                    // scroll.
                    Text(
                        text = adsItem.value?.description.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 13.sp
                    )
                }
            }
            Column(
                modifier = Modifier.constrainAs(actionButton, ConstrainBetweenTextAndParent(adsContent)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only "app", "phone" and "website" trigger an action; any other type, including a
                // null one read as "null", does nothing on tap.
                FilledTonalButton(
                    onClick = {
                        if (adsItem.value?.type.toString() == "app") {
                            navigator.push(BookDetailScreen(adsItem.value?.url.toString()))
                        } else if (adsItem.value?.type.toString() == "phone") {
                            makePhoneCall(context, adsItem.value?.url.toString())
                        } else if (adsItem.value?.type.toString() == "website") {
                            uriHandler.openUri(adsItem.value?.url.toString())
                        }
                    },
                    modifier = Modifier.padding(3.dp)
                ) {
                    // The label is "Call" only for the phone type and "Click" for every other
                    // type.
                    Text(
                        text = if (adsItem.value?.type.toString() == "phone") {
                            "Call"
                        } else {
                            "Click"
                        },
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        // Publishes the constraint set once the composition has been applied
        SideEffect {
            // Cloning copies the container, so the published set is separate from the scope that
            // the next composition resets.
            val raw = scope.containerObject.clone()
            val set = RawConstraintSet(raw)
            // Once both start and end hold a set, later sets go to the channel with trySend, which
            // does not suspend, and its result is not checked.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                start.value = set
                // On the first pass, start and end end up holding the same set instance.
                end.value = start.value
            }
        }
    }
}
