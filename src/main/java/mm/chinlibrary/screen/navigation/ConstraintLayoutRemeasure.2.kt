package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * The remeasure request signal tied to this ConstraintLayout that can
 * be emitted from withing the ConstraintLayout to re-measure itself
 * or its ascendants.
 */
class ConstraintLayoutRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Toggling always yields a different value, so every call is a write that anything reading the
     * state sees; the constraint set is flagged dirty alongside it.
     */
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
