/*
 * Runs as a composition side effect and takes a snapshot of the ConstraintLayoutScope's container,
 * cloned into a new RawConstraintSet.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSync(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    // The first snapshot seeds both states; later snapshots are sent through the channel.
    override operator fun invoke(): Unit = RawConstraintSet(scope.containerObject.clone()).run {
        // Later snapshots go through trySend, which never suspends. On the CONFLATED channel from
        // rememberConstraintLayoutContent it keeps only the newest set.
        if (start.value == null || end.value == null) {
            start.value = this
            // Both states now hold the same object, so the start and end constraints begin
            // identical.
            end.value = start.value
        } else
            channel.trySend(this)
    }
}
