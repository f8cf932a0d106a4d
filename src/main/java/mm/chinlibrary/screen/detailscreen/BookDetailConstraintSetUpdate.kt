/*
 * Takes a copy of the scope's current constraints as a RawConstraintSet. The first call stores it
 * in both `start` and `end`. Each later call offers it to the channel without suspending.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class BookDetailConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(
            scope.containerObject.clone())
        // The first constraint set initializes both states; later ones go through the channel.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // `trySend` does not suspend. If the channel cannot take the set, the set is dropped
            // and the failure result is ignored.
            channel.trySend(constraintSet)
        }
    }
}
