@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Places the measured children
internal class ConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {

    // Places the measurables within the PlacementScope
    override fun invoke(scope: Placeable.PlacementScope) {

        // Places each layout child from the measurements computed beforehand.
        with(measurer) {
            // performLayout places children using the sizes from performMeasure. This list must be
            // the same one that was just measured.
            scope.performLayout(measurables)
        }
    }
}
