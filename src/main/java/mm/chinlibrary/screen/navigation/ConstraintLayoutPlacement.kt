/*
 * Places the children during layout by letting the Measurer position the same measurables it
 * measured; it keeps no state beyond those two references.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>,
) : kotlin.Function1<Placeable.PlacementScope, kotlin.Unit> {
  public override operator fun invoke(placementScope: Placeable.PlacementScope) {
    with(measurer) { placementScope.performLayout(measurables) }
  }
}
