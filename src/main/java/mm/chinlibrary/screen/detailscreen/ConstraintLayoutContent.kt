@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val navigator: Navigator
) : @Composable () -> Unit {
    @Composable
    fun Content() {
        // The measure policy reads this state, so writing it on every composition of this content
        // triggers a new measure pass.
        contentTracker.value = Unit
        // The source is set only while it is still Unknown, so a source recorded earlier is never
        // overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before the refs are created, so refs and constraints from the
        // previous pass do not carry over into this one.
        scope.reset()

        // The count and end boxes are empty, but their refs give the title and count constraints
        // something to link against.
        val (backRef, titleRef, countRef, endRef) = scope.createRefs()

        Box(
            modifier = with(scope) {
                Modifier.constrainAs(backRef) {
                    start.linkTo(parent.start)
                }
            },
            contentAlignment = Alignment.CenterStart
        ) {
            IconButton(
                onClick = NavigatorPopAction(navigator)
            ) {
                BackIcon()
            }
        }
        Box(
            modifier = with(scope) { Modifier.constrainAs(titleRef) { BackToViewsConstraint(backRef, countRef)(this) } },
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = "Bookmark",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Box(
            modifier = with(scope) { Modifier.constrainAs(countRef) { TextListConstraint(titleRef, endRef)(this) } },
            contentAlignment = Alignment.CenterEnd
        ) {
        }
        Box(
            modifier = with(scope) { Modifier.constrainAs(endRef) { ViewsEndConstraint(countRef)(this) } },
            contentAlignment = Alignment.CenterEnd
        ) {
        }
        // SideEffect runs after the composition is applied, so the snapshot includes every
        // constrainAs from this pass.
        SideEffect(ConstraintSetSync(scope, start, end, channel))
    }

    // overridden function
    @Composable
    override fun invoke() {

        // contentTracker is set to Unit here
        contentTracker.value = Unit

        // if compositionSource is Unknown, it is set to Content
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only Unknown is replaced, so a source already set to something else is kept through
            // recompositions.
            compositionSource.value = CompositionSource.Content
        }

        // resets the scope
        scope.reset()

        // creates four references for the children
        val (backArrowRef, titleRef, endButtonRef, endSpacerRef) = scope.createRefs()

        // creates a box that aligns its content
        Box(
            modifier = with(scope) {
                // scope.reset() runs before createRefs, so the four refs are issued again on every
                // composition. The constrain blocks below must use these fresh refs.
                Modifier.constrainAs(
                    ref = backArrowRef,
                    // builds the modifier element that carries the constraints
                    constrainBlock = HeaderConstraint
                )
            },
            // centres the child vertically at the box's start
            contentAlignment = Alignment.CenterStart
        ) {
            // creates an icon button
            IconButton(
                onClick = NavigatorPopAction(navigator = navigator),
                content = { BackIcon() },
            )
        }

        // The title sits between the back arrow and the end button.
        Box(
            // builds the modifier element that carries the constraints
            modifier = with(scope) {
                // The title's constraint uses endButtonRef before that ref is constrained. This
                // works because createRefs created all four refs up front.
                Modifier.constrainAs(
                    ref = titleRef,
                    constrainBlock = BackToViewsConstraint(
                        back = backArrowRef,
                        views = endButtonRef,
                    )
                )
            },
            // centres the child vertically at the box's start
            contentAlignment = Alignment.CenterStart
        ) {
            // shows the title text
            Text(
                text = "My Book",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // This empty box gets its size and position only from its constraints.
        Box(
            // builds the modifier element that carries the constraints
            modifier = with(scope) {
                // The end button and the title reference each other. Changing one constraint block
                // can affect the other.
                Modifier.constrainAs(
                    ref = endButtonRef,
                    constrainBlock = TextListConstraint(
                        text = titleRef,
                        list = endSpacerRef,
                    )
                )
            },
            // centres the child vertically at the box's end
            contentAlignment = Alignment.CenterEnd
        ) {}

        // The empty end spacer gives the end button something to anchor to.
        Box(
            // builds the modifier element that carries the constraints
            modifier = with(scope) {
                // The spacer depends only on the end button.
                Modifier.constrainAs(
                    ref = endSpacerRef,
                    constrainBlock = ViewsEndConstraint(views = endButtonRef)
                )
            },
            // centres the child vertically at the box's end
            contentAlignment = Alignment.CenterEnd
        ) {}

        // rememberedUpdated is the remembered ConstraintSetUpdater, made anew when scope or channel changes
        val rememberedUpdated = remember(scope, channel) {
            // Only scope and channel are keys. The start and end state objects captured on the
            // first composition stay in use until one of those keys changes.
            ConstraintSetUpdater(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            )
        }

        // an effect that runs after every applied composition
        SideEffect(effect = rememberedUpdated)
    }

    /**
     * Responsive Header Content
     *
     * @param contentTracker Tracks recomposition triggers for the layout source.
     * @param compositionSource Reference to the known composition source state.
     * @param scope ConstraintLayout references and logic scope.
     * @param channel Coroutine channel for state updates.
     * @param start Mutable state holding initial layout constraints.
     * @param end Mutable state holding target layout constraints.
     */
    fun paymentHistory(): @Composable () -> Unit = {
        // ConstraintLayout Content Block (inlined)
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // The source is only set to Content while it is still Unknown. Writing contentTracker
            // above invalidates any measure that reads it.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val (backButt, titleText, list, endBox) = scope.createRefs()
        val title = "Payment History"

        // Back button at start
        // Title with overflow handling
        Box(
            modifier = with(scope) {
                // HeaderConstraint pins the back button. The title's constraint refers to
                // backButt, so this anchors the start of the row.
                Modifier
                    .constrainAs(backButt, HeaderConstraint)
            },
            contentAlignment = Alignment.CenterStart
        ) {
            // Clicks go to NavigatorPopAction with this navigator.
            IconButton(
                onClick = NavigatorPopAction(navigator)
            ) { BackIcon() }
        }
        Box(
            modifier = with(scope) {
                // The title sits between backButt and list.
                Modifier
                    .constrainAs(titleText, BackToViewsConstraint(backButt, list))
            },
            contentAlignment = Alignment.CenterStart
        ) {
            // With Ellipsis and maxLines of 1, a long title is cut to a single line instead of pushing
            // the end boxes.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Empty boxes at end
        Box(
            modifier = with(scope) {
                // These end boxes have no content, yet they still take constraints and reserve space
                // that the title is laid out against.
                Modifier
                    .constrainAs(list, TextListConstraint(titleText, endBox))
            },
            contentAlignment = Alignment.CenterEnd
        ) { /* No Op*/ }
        Box(
            modifier = with(scope) {
                // This is the last constrained child. The SideEffect below runs after composition, so
                // its snapshot includes all four refs.
                Modifier
                    .constrainAs(endBox, ViewsEndConstraint(list))
            },
            contentAlignment = Alignment.CenterEnd
        ) { /* No Op*/ }
        SideEffect(ConstraintSetCommit(scope, start, end, channel))
    }
}

/** Back arrow of these headers, in the theme's text colour. */
@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onBackground
    )
}

/**
 * Hosts these headers in a plain ConstraintLayout: the states that the animated one keeps are remembered
 * here.
 */
@Composable
internal fun rememberConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    navigator: Navigator
) = ConstraintLayoutContent(
    contentTracker,
    remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } },
    scope,
    remember { Channel(Channel.CONFLATED) },
    remember { mutableStateOf<RawConstraintSet?>(null) },
    remember { mutableStateOf<RawConstraintSet?>(null) },
    navigator
)
