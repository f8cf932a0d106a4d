/*
 * Returns a callback that flips the boolean BuyBookDetailMeasurePolicy reads, so every call
 * changes the value and triggers a remeasure. It also sets knownDirty on the constraint set.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal fun buyBookDetailRemeasure(
    remeasureRequesterState: MutableState<Boolean>,
    constraintSet: ConstraintSetForInlineDsl
): () -> Unit = {
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.knownDirty = true
}
