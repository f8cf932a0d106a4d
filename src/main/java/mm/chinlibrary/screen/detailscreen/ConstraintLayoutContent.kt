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

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val navigator: Navigator
) {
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
                onClick = BackClick(navigator)
            ) {
                BackIcon()
            }
        }
        Box(
            modifier = with(scope) { Modifier.constrainAs(titleRef) { TitleConstraints(backRef, countRef)(this) } },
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
            modifier = with(scope) { Modifier.constrainAs(countRef) { CountConstraints(titleRef, endRef)(this) } },
            contentAlignment = Alignment.CenterEnd
        ) {
        }
        Box(
            modifier = with(scope) { Modifier.constrainAs(endRef) { EndConstraints(countRef)(this) } },
            contentAlignment = Alignment.CenterEnd
        ) {
        }
        // SideEffect runs after the composition is applied, so the snapshot includes every
        // constrainAs from this pass.
        SideEffect(ConstraintSetSync(scope, start, end, channel))
    }
}
