/*
 * Composes a horizontal entry for one Book inside a constraint layout: a cover image, a block with
 * title and buy count, and a button at the end. Before any child is emitted, it does the
 * content-side setup: it writes the tracker state that BuyBookDetailMeasurePolicy reads, claims
 * the composition source, resets the scope and creates references. Each child is then positioned
 * through constrainAs, using small classes that implement (ConstrainScope) -> Unit. After the
 * composition commits, the scope and the start, end and channel holders are handed to
 * BuyBookConstraintSetAction.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Book

@Composable
internal fun BuyBookDetailConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    item: Book,
    navigator: Navigator
){
    // BuyBookDetailMeasurePolicy reads this state during measure, so this write ties each
    // recomposition of the content to that measure pass.
    contentTracker.value = Unit
    // Only a source still at Unknown is claimed here; a value that is already set is left alone.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the references and constraints from the previous composition, so the createRefs call
    // below starts fresh each time this content recomposes.
    scope.reset()
    // constrainAs is a member extension of the constraint layout scope
    with(scope) {
        // Destructuring hands out three new references, in order: the cover, the info block and
        // the download column.
        val (cover, infos, download) = scope.createRefs()
        // The cover has a fixed size of 50 by 80 dp with 10 dp rounded corners; the grey
        // background stays visible wherever the image does not draw.
        Box(
            modifier = Modifier
                .constrainAs(cover,HeaderConstraint)
                .width(50.dp)
                .height(80.dp)
                .clip(RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp))
                .background(Color.Gray),
            contentAlignment = Alignment.CenterStart
        ) {
            // The URL is the ApiClient.imageBook prefix joined to the book's cover name, or to
            // "1.jpg" when bookCover is null. FillBounds stretches the image to fill the full 50
            // by 80 area whatever its aspect ratio.
            AsyncImage(
                model = "${ApiClient.imageBook}${item.bookCover ?: "1.jpg"}",
                contentDescription = null,
                modifier = Modifier.width(50.dp).height(80.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        // The 20 dp start padding sits inside the area the constraints give this box, which keeps
        // the text apart from the cover.
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .constrainAs(infos, BuyBookDetailConstrainSecond(cover, download)),
            contentAlignment = Alignment.CenterStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is held to one line and ellipsized once it runs out of the width left
                // between the cover and the download column.
                Text(
                    text = "${item.title}",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Total Buy : ",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The buy count is also limited to a single ellipsized line, placed right
                    // after its label in the same row.
                    Text(
                        text = "${item.count}",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        // BuyBookDetailConstrainThird places this column from the info block's bounds and the
        // parent's end, not from the cover.
        Column(
            modifier = Modifier.constrainAs(download, BuyBookDetailConstrainThird(infos)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The click handler is built from the current item and navigator on every composition,
            // so it always refers to the book shown now.
            IconButton(onClick = BuyBookDetailOnClick(item, navigator)) {
                BuyBookDetailIcon()
            }
        }
    }
    // SideEffect runs after every successful composition, so BuyBookConstraintSetAction receives
    // the scope only once every constrainAs call above has been recorded.
    SideEffect(
        BuyBookConstraintSetAction(
            scope,
            start,
            end,
            channel
        )
    )
}

/** The info column: beside the cover, up to the download column. */
private class BuyBookDetailConstrainSecond(
    private val cover: ConstrainedLayoutReference,
    private val download: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Linking both start and end fixes the block's horizontal span, so a long title ellipsizes
     * instead of running under the button. Top follows the cover's top edge, not its centre.
     */
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(cover.end)
        top.linkTo(cover.top)
        end.linkTo(download.start)
    }
}

/** The download column: at the row's end, centred on the info column. */
private class BuyBookDetailConstrainThird(
    private val infos: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The top and bottom links use the info block's bounds, so the button moves with the text
     * block even if the block's height differs from the cover's.
     */
    override fun invoke(scope: ConstrainScope) = scope.run {
        top.linkTo(infos.top)
        bottom.linkTo(infos.bottom)
        end.linkTo(parent.end)
    }
}

/** Icon of the button that opens the book's buyers. */
@Composable
private fun BuyBookDetailIcon() {
    // The content description gives accessibility services a label to announce for this icon-only
    // button.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.List,
        contentDescription = "Buyers",
        tint = MaterialTheme.colorScheme.onBackground
    )
}
