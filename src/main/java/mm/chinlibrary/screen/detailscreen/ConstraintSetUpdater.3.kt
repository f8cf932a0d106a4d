package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Updates the constraint set of a ConstraintLayout.
 *
 * @property scope The ConstraintLayoutScope used to clone the current constraint set.
 * @property start The mutable state holding the start constraint set.
 * @property end The mutable state holding the end constraint set.
 * @property channel The channel used to send the new constraint set.
 */
class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) {
    /**
     * Invoke function to update the constraint set.
     * If the start and end constraint sets are already set, it will send the new constraint set
     * to the channel. Otherwise, it will initialize the start and end constraint sets.
     */
    operator fun invoke() {
        // Taken before the branch, so both the first and later calls work from a copy of the
        // container's current state.
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone()) // Clone the current constraint set
        // Both are filled together on the first call, so every later call takes this branch.
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept the set, it is dropped and the
            // result ignored.
            channel.trySend(newConstraintSet) // Send the new constraint set if both start and end are set
        } else {
            start.value = newConstraintSet // Set the start constraint set
            // Start and end point to the same instance at first, so there is no difference between
            // them until a later set arrives.
            end.value = start.value // Set the end constraint set
        }
    }
}
