package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Stores the first constraint set in both states; later ones are sent through the channel.
class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override operator fun invoke() {
        // Each call snapshots the container's constraints as they stand now.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // trySend never suspends, and its result is ignored, so a set the channel won't accept is
        // dropped.
        if (start.value != null && end.value != null)
            channel.trySend(rawConstraintSet)
        else {
            start.value = rawConstraintSet
            // Both states hold the same instance until a later set arrives.
            end.value = start.value
        }
    }
}
