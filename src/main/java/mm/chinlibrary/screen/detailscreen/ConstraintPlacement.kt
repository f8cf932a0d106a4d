@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Klasse ConstraintPlacement, die die gemessenen Kinder platziert
internal class ConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {

    // Platziert die measurables innerhalb des PlacementScope
    override fun invoke(scope: Placeable.PlacementScope) {

        // Führt eine Platzierung durch, indem die vorab berechneten Messungen für jedes Layout-Kind platziert werden.
        with(measurer) {
            // performLayout places children using the sizes from performMeasure. This list must be
            // the same one that was just measured.
            scope.performLayout(measurables)
        }
    }
}
