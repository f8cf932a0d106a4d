/*
 * Measures the constraint-layout children through a Measurer and returns the size it computes,
 * deferring placement to buyBookDetailPlacement. The tracker and remeasure states are read inside
 * measure, which subscribes the pass to them. As a result, writes from the content composable and
 * from buyBookDetailRemeasure bring about another measure.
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

internal class BuyBookDetailMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // This read is kept only for its subscription; the value itself is never used.
        contentTracker.value
        val (layoutWidth, layoutHeight) = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )

        // Read for the same reason, so that each toggle of this flag re-runs the measure pass.
        remeasureRequesterState.value

        return layout(
            layoutWidth,
            layoutHeight,
            placementBlock = buyBookDetailPlacement(measurer, measurables)
        )
    }
}
