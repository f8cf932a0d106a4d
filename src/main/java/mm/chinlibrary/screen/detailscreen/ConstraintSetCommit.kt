/*
 * Returns a callback that snapshots the scope's container object as a RawConstraintSet. While
 * start or end is null, the snapshot seeds both; otherwise it is offered to the channel with
 * trySend, which does not suspend.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Sync ConstraintSet to Animate
 */
internal fun ConstraintSetCommit(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): () -> Unit = {
    val currentSet = RawConstraintSet(scope.containerObject.clone())
    if (start.value == null || end.value == null) {
        // Define animation state if not already set
        start.value = currentSet
        // Start and end hold the same set, so the first snapshot leaves nothing to animate
        // between.
        end.value = start.value
    } else {
        // Transition to new state (Animate)
        channel.trySend(currentSet)
    }
}
