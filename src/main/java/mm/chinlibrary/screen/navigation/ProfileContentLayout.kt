/*
 * Draws a payment-history header inside a ConstraintLayout scope and publishes the resulting
 * constraints after each composition. A row with an icon, a title and a count sits on the left,
 * and a navigation button appears on the right only when there are more than five payments. Each
 * pass writes contentTracker, which a measure pass reading that state can observe. It then marks
 * the composition source, resets the scope and declares two constrained children. After the
 * composition is applied, it clones the scope's constraint container into a RawConstraintSet and
 * either seeds start and end or sends the set through the channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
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
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.payment
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.screen.detailscreen.PaymentAllScreen
import mm.chinlibrary.viewmodel.ProfleViewModel
import org.jetbrains.compose.resources.painterResource

internal class ProfileContentLayout(
    private val contentTracker: MutableState<Unit>,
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
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so any other source already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before refs are created so the links below are declared again on
        // every pass.
        scope.reset()
        // The two refs constrain each other: the text's end links to the icon's start and the
        // icon's start links to the text's end.
        val (text, icon) = scope.createRefs()
        with(scope) {
            Row(
                Modifier.constrainAs(text) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(icon.start)
                    bottom.linkTo(parent.bottom)
                    // The row stretches between the parent's start and the icon's start, so a long
                    // title ellipsizes on one line instead of running under the button.
                    width = Dimension.fillToConstraints
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(Res.drawable.payment),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "Payment History",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The count is wrapped in parentheses, so a count of 7 shows as "(7)".
                Text(
                    text = "(${viewModel.paymentHistoryCount})",
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = Color.Gray
                )
            }
            Box(
                Modifier.constrainAs(icon) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    start.linkTo(text.end)
                    bottom.linkTo(parent.bottom)
                },
                contentAlignment = Alignment.CenterEnd,
            ) {
                // Strictly greater than five: a count of 5 leaves the Box empty, and a count of 6
                // shows the button.
                if(viewModel.paymentHistoryCount>5) {
                    FilledTonalIconButton(
                        onClick = remember(navigator) { {
                            navigator += PaymentAllScreen()
                        }
                        },
                        colors = IconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.LightGray,
                        )
                    ) {
                        // The transparent container leaves only the icon visible; the disabled
                        // colors are never used because the button is always enabled.
                        ProfileMoreIcon()
                    }
                }
            }
        }
        // After composition, either hand the new constraints to the channel or seed start/end on first run.
        val publishConstraints: () -> Unit = remember(scope, channel) {
            {
                // Cloning takes a snapshot, so later resets of the scope do not alter the
                // published set.
                val set = RawConstraintSet(scope.containerObject.clone())
                // After start and end have both been seeded, each later set goes to the channel
                // through the non-suspending trySend.
                if (start.value != null && end.value != null) {
                    channel.trySend(set)
                } else {
                    // On the first run, start and end refer to the same set, so the next run takes
                    // the channel branch.
                    start.value = set
                    end.value = start.value
                }
            }
        }
        // SideEffect runs only after a composition is applied, so the constraints are published
        // only from committed passes.
        SideEffect(publishConstraints)
    }
}
