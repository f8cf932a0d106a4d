/*
 * Renders two profile sections inside a shared ConstraintLayoutScope: `invoke` shows the bookmark
 * count and `ConstraintContent` shows the bought-book count. Each one first writes
 * `contentTracker`, which `ProfileScreenConstraintMeasurePolicy.measure` reads. It then marks the
 * composition source as Content and resets the scope. Next it creates two refs that are
 * constrained against each other: a title row and an end-aligned box that holds a button only
 * above ten items. It ends by scheduling a side effect that receives the scope, the `start` and
 * `end` states and the channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.book
import ixbenia.composeapp.generated.resources.bookmark
import ixbenia.composeapp.generated.resources.crown
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.viewmodel.ProfleViewModel
import org.jetbrains.compose.resources.painterResource

private class ProfileScreenConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val viewModel: ProfleViewModel,
    private val navigator: Navigator
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policy reads this state, so writing it here ties measurement to this content
        // having been composed.
        contentTracker.value = Unit
        // The source is overwritten only while it is still Unknown, so a source that was already
        // recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content
        scope.apply {
            // Clearing the scope before `createRefs` stops refs and constraints from earlier
            // recompositions from piling up, because refs are created again on every pass.
            reset()
            // The two refs point at each other: the row is constrained using `buttonRef`, and the
            // box is constrained using `titleRef`.
            val (titleRef, buttonRef) = createRefs()
            Row(
                modifier = Modifier
                    .constrainAs(titleRef, IconConstraints(buttonRef)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Icon(
                    painter = painterResource(Res.drawable.bookmark),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "Bookmark",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "(${viewModel.bookMarkerCount})",
                    color = Color.Gray,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

            }
            // The box is always composed, even when it is empty, so `buttonRef` keeps its
            // constraints whether or not the button appears.
            Box(
                modifier = Modifier
                    .constrainAs(buttonRef, TextConstraints(titleRef)),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The check is strictly greater than, so 11 bookmarks shows the button and 10 does
                // not.
                if (viewModel.bookMarkerCount > 10) {
                    FilledTonalIconButton(
                        onClick = BookMarkOpenAction(navigator),
                        colors = IconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.LightGray
                        ), content = ProfileScreenSlots.workOutlineIcon
                    )
                }
            }
            // `SideEffect` runs after every successful composition of this content and passes
            // `scope`, `start`, `end` and `channel` to `ConstraintSetAction`.
            SideEffect(ConstraintSetAction(scope, start, end, channel))
        }
    }

    /*
    Content of the profile screen's ConstraintLayout: a row with the book icon, title and bought book count,
    and, once more than ten books are bought, a button placed at the end.
     */
    @Composable
    fun ConstraintContent() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            reset()
            val (profileTitleRef, buttonRef) = createRefs()

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.constrainAs(profileTitleRef) {
                    // Here `IconConstraints(buttonRef)` is called on the `ConstrainScope`
                    // receiver, whereas `invoke` passes it to `constrainAs` directly.
                    IconConstraints(buttonRef)(this)
                }
            ) {
                Icon(painter = painterResource(Res.drawable.book), contentDescription = null)
                Spacer(
                    modifier = Modifier.width(5.dp)
                )
                Text(
                    text = "My Book",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Spacer(
                    modifier = Modifier.width(5.dp)
                )
                Text(
                    text = "(" + "${viewModel.bookBuyCount}" +")",
                    color = Color.Gray,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }

            Box(
                contentAlignment = Alignment.CenterEnd,
                modifier = Modifier.constrainAs(buttonRef) {
                    TextConstraints(profileTitleRef)(this)
                }
            ) {
                // The same strict threshold applies to bought books: the crown button needs at
                // least 11.
                if (viewModel.bookBuyCount > 10) {
                    FilledTonalIconButton(
                        onClick = BuyBookAllClick(navigator),
                        colors = IconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.LightGray,
                        )
                    ) {
                        // The crown icon is fixed at 30dp inside the tonal button.
                        Icon(
                            painter = painterResource(Res.drawable.crown),
                            modifier = Modifier.size(30.dp),
                            contentDescription = null
                        )
                    }
                }
            }
            // This runs after each successful composition, just like the bookmark variant, but it
            // hands the same four values to `ConstraintSetUpdater`.
            SideEffect(ConstraintSetUpdater(scope, start, end, channel))
        }
    }
}
