package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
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
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Any?>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    navigator: Navigator,
): @Composable () -> Unit = {
    // ConstraintLayout Content Block (inlined)
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        // The source is only set to Content while it is still Unknown. Writing contentTracker
        // above invalidates any measure that reads it.
        compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    val (backButt, titleText, list, scrollTopButton) = scope.createRefs()
    val title = "Payment History"

    // Back button at start
    // Title with overflow handling
    Box(
        modifier = with(scope) {
            // TitleStartConstraint pins the back button. The title's constraint refers to
            // backButt, so this anchors the start of the row.
            Modifier
                .constrainAs(backButt, TitleStartConstraint)
        },
        contentAlignment = Alignment.CenterStart
    ) {
        // Clicks go to BackClickHandler with this navigator.
        IconButton(
            onClick = BackClickHandler(navigator)
        ) { BackIcon() }
    }
    Box(
        modifier = with(scope) {
            // The title sits between backButt and list.
            Modifier
                .constrainAs(titleText, TitleConstraint(backButt, list))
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
                .constrainAs(list, ActionsConstraint(titleText, scrollTopButton))
        },
        contentAlignment = Alignment.CenterEnd
    ) { /* No Op*/ }
    Box(
        modifier = with(scope) {
            // This is the last constrained child. The SideEffect below runs after composition, so
            // its snapshot includes all four refs.
            Modifier
                .constrainAs(scrollTopButton, ActionsEndConstraint(list))
        },
        contentAlignment = Alignment.CenterEnd
    ) { /* No Op*/ }
    SideEffect(ConstraintSetCommit(scope, start, end, channel))
}
