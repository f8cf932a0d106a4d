/*
 * Captures the layout scope's current container as a raw constraint set. The first call fills both
 * start and end, and later calls send the set to the channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states are set, later sets go through the channel instead
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so a set the channel cannot take is dropped.
            channel.trySend(constraintSet)
            return
        }
        start.value = constraintSet
        // Both states now hold the same set, so the next call takes the channel path.
        end.value = start.value
    }
}
