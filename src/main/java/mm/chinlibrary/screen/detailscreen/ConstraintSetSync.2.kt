package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetSync(
    private val scope:ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) :
    () ->
    Unit
{
    // The first call stores one snapshot as both start and end; later calls send each new snapshot
    // to channel without suspending.
    override fun invoke() {
        val raw =  RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(raw)
            return
        }
        start.value = raw
        end.value = start.value
    }
}
