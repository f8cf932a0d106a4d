/*
 * A no-argument callback that requests a fresh constraint measure by flipping the state the
 * measure policy reads.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ProfileScreenConstraintRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) :
    Function0<Unit> {
    override fun invoke() {
        // Flipping the state forces a new measure pass
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marking the set dirty makes the next measure treat its constraints as changed instead of
        // reusing the earlier ones.
        constraintSet.knownDirty = true
    }
}
