/*
 * Wraps the ConstraintLayoutScope's container object, cloned, in a RawConstraintSet each time it
 * is invoked. The first set fills both start and end, and later sets are offered to channel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class BuyBookConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // While either state is null, both get the same set. trySend doesn't suspend, so a plain
        // call can offer later sets.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = rawConstraintSet
        } else {
            channel.trySend(rawConstraintSet)
        }
    }

}
