package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>) : () -> Unit {
    /**
     * Takes no arguments, so an instance can be passed wherever a plain callback is expected.
     */
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later sets are passed on through the channel
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = set
        } else {
            // trySend never suspends. If the channel is full or closed, this set is dropped.
            channel.trySend(set)
        }
    }
}
