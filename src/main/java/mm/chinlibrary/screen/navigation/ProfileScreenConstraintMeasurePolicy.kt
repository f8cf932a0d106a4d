/*
 * Measures and places the ConstraintLayout children through a `Measurer`. Reading the two states
 * inside `measure` makes the pass run again when content is composed or when a remeasure is
 * requested.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ProfileScreenConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is discarded; the read only subscribes this measure to writes made by the
        // content composables.
        contentTracker.value
        // The measurer solves the constraint set against the incoming constraints and the layout
        // direction and returns the layout's size.
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // This read subscribes the measure to the flip made by `ProfileScreenConstraintRemeasure`.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement uses the positions that `performMeasure` computed just before, so the two
            // calls must stay in this order.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
