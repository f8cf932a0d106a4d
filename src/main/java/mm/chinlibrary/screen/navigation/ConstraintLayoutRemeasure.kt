@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * The remeasure request signal tied to this ConstraintLayout that can
 * be emitted from withing the ConstraintLayout to re-measure itself
 * or its ascendants.
 */
internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : kotlin.Function0<kotlin.Unit> {
  /**
   * Negating always stores a different value, so every reader of the flag is invalidated.
   */
  public override operator fun invoke() {
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.knownDirty = true
  }
}
