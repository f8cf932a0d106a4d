/*
 * Measures and sizes a constraint layout by handing the solve to a constraintlayout Measurer, then
 * places the children through ConstraintLayoutPlacement. Measure reads two states, contentTracker
 * and remeasureRequesterState, so a write to either one triggers a new measure pass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state registers it, so content changes trigger a remeasure.
        contentTracker.value
        // performMeasure solves constraintSet against the incoming constraints at
        // optimizationLevel and returns the layout's own size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // This read registers the state, so writing it forces a remeasure.
        remeasureRequesterState.value

        return layout(layoutSize.width, layoutSize.height) {
            ConstraintLayoutPlacement(measurer, measurables)(this)
        }
    }
}
