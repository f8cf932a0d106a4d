/*
 * Measures and places the layout's children through the shared Measurer. After reading the tracker
 * and remeasure states, it asks the measurer to solve the constraint set for the incoming
 * constraints and layout direction. It then reports the returned size and lets the measurer place
 * the measurables during placement.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class HomeScreenConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that content changes and remeasure requests trigger a new measure pass
        contentTracker.value
        // performMeasure solves the constraint set for these measurables and returns the size the
        // whole layout takes.
        val size: IntSize = measurables.let {
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                it,
                optimizationLevel
            )
        }
        // Only the read matters: it subscribes this pass to flips from
        // HomeScreenConstraintLayoutRemeasure.
        remeasureRequesterState.value.let { }
        return layout(
            width = size.width,
            height = size.height
        ) {
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}
