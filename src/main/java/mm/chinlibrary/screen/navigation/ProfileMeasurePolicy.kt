/*
 * Measures and places the ConstraintLayout children through a Measurer and an inline-DSL
 * constraint set. Because contentTracker and remeasureRequesterState are read inside measure, this
 * pass subscribes to both states, and changes to either schedule a new measure. performMeasure
 * computes the size from the incoming constraints, the layout direction and the optimization
 * level.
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

internal class ProfileMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The bare read exists only to subscribe; its value is unused.
        contentTracker.value
        val layoutSize =
            measurer.performMeasure(
                constraints,
                this@measure.layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        remeasureRequesterState.value
        val layoutWidth = layoutSize.width
        val layoutHeight = layoutSize.height
        return layout(layoutWidth, layoutHeight) {
            // Placement reuses the results that the Measurer computed during performMeasure.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
