/*
 * Takes a snapshot of the layout container's current constraints each time it is invoked. Until
 * both the start and end states hold a set, that snapshot is stored in both states. After that,
 * each snapshot is offered to the channel instead.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constrainSet = RawConstraintSet(scope.containerObject.clone())
        val rawConstraintSetStart = start.value
        val rawConstraintSetEnd = end.value
        // trySend does not suspend, so this no-argument callback can run outside a coroutine.
        if (rawConstraintSetStart != null && rawConstraintSetEnd != null)
            channel.trySend(constrainSet)
        else {
            start.value = constrainSet
            end.value = start.value
        }
    }
}
