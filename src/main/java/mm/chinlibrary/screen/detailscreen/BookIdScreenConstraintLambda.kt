// The container object and RawConstraintSet are library-internal API used by ConstraintLayout's inline code.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Snapshots the scope's constraints: the first snapshot becomes both start and end,
 * later ones are sent to the channel.
 */
internal class BookIdScreenConstraintLambda(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // If either side is unset, both are reset to the same snapshot.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend never suspends. If the channel is full or closed, this snapshot is dropped.
            channel.trySend(set)
        }
    }
}
