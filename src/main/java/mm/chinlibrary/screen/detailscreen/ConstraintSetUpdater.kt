/*
 * Builds a RawConstraintSet from the layout scope's current container object each time it is
 * invoked. The first call seeds both the start and end states with that set, and later calls pass
 * each new set on through the channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        val set: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if ((start.value != null) && (end.value != null)) {
            // trySend does not suspend, so if the channel cannot take the set right now, this set
            // is not delivered.
            channel.trySend(set)
        } else {
            start.value = set
            // Both states now hold the same set instance.
            end.value = start.value
        }
    }
}
