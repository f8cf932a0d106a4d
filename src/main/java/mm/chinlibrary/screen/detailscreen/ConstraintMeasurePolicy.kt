/*
 * Measures the children of a ConstraintLayout through a shared Measurer, then returns a layout
 * whose placement step is handed to ConstraintPlacement. ConstraintPlacement positions the
 * children from the results of that same measure pass. The measure reads two MutableStates, so a
 * write to either one triggers a new measure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// A MeasurePolicy that measures and places the content inside a ConstraintLayout
internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reads the state, so that changes to it trigger a new measure
        contentTracker.value
        // The Measurer solves the constraint set within the incoming constraints and returns the
        // size of the whole layout.
        val size: IntSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Reading this state subscribes the measure to it, so setting it forces a remeasure even
        // when the content and constraints have not changed.
        remeasureRequesterState.value
        // Placement runs after measure returns and reuses this Measurer and these measurables.
        return layout(size.width, size.height, placementBlock = ConstraintPlacement(measurer, measurables))
    }
}
