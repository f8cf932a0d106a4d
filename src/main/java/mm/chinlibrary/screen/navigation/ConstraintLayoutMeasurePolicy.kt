/*
 * Measures a constraint layout by passing the constraints, layout direction, constraint set and
 * children to the Measurer, then sizes the layout to the width and height it returns. Placement is
 * handed to ConstraintLayoutPlacement.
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

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
  public override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // Reading the tracker ties this measure to the content's writes, so recomposed content
    // triggers a new measure.
    contentTracker.value
    val (width, height) = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
    // Reading the flag that ConstraintLayoutRemeasure flips makes each flip request another
    // measure.
    remeasureRequesterState.value
    return layout(width, height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
  }
}
