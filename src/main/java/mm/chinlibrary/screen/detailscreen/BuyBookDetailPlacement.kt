/*
 * Wraps Measurer.performLayout in a placement lambda. The placement@ label keeps the
 * PlacementScope receiver reachable inside with(measurer), which shadows this.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal fun buyBookDetailPlacement(measurer: Measurer, measurables: List<Measurable>): Placeable.PlacementScope.() -> Unit = placement@{
    with(measurer) {
        this@placement.performLayout(measurables)
    }
}
