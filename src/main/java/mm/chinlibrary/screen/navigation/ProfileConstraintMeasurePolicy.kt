/*
 * Measures and places a constraint layout's children: the shared Measurer solves the constraint
 * set for the incoming constraints and layout direction, and its result sets the layout size
 * before the same Measurer places the children.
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

internal class ProfileConstraintMeasurePolicy (
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // The value is unused; reading it makes any content change invalidate this measure pass.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables,
            optimizationLevel
        )
        // Read so that a remeasure request leads to a new measure pass.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement relies on the solve done by performMeasure above, so it must run after
            // that call.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
