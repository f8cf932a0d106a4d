package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Layout Phase
 *
 * Positions the measurables via the Measurer's performLayout.
 */
internal fun ConstraintPlacement(
    measurer: Measurer,
    measurables: List<Measurable>
): Placeable.PlacementScope.() -> Unit = {
    measurer.performLayout(this, measurables)
}
