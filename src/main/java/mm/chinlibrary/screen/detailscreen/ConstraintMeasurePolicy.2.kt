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

/**
 * Responsive Measure Policy
 * Measure Phase (returns bounds for ConstraintLayout)
 */
internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    /**
     * Both contentTracker and remeasureRequesterState are read here, so a write to either re-runs
     * this measure.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // MeasureScope (passed from [this]) holds layoutDirection, provided to performMeasure
        contentTracker.value // Consume mutable state as dependency trigger, so it re-measure on scope triggered recomposition
        // The constraints are solved for the incoming bounds and layout direction, which gives the
        // container size.
        val size: IntSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that toggling the requester triggers a re-measure
        remeasureRequesterState.value
        // Placement is deferred to the layout phase. It reuses this measurer and these
        // measurables, so it uses this measure's solution.
        val performLayout = ConstraintPlacement(measurer, measurables)
        val width = size.width
        val height = size.height
        // The layout is exactly the solved size.
        return layout(width, height, placementBlock = performLayout)
    }
}
