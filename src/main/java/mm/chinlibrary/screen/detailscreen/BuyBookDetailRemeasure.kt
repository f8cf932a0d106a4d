package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flipping the boolean always changes its value, and marking the set dirty stops it being reused
 * unchanged.
 */
fun buyBookDetailRemeasure(
    remeasureRequesterState: MutableState<Boolean>,
    constraintSet: ConstraintSetForInlineDsl
): () -> Unit = {
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.setKnownDirty(true)
}
