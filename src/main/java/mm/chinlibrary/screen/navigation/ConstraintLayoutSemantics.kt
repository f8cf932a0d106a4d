/*
 * Sets the semantics designInfoProvider property to the Measurer, so anything reading this node's
 * semantics can get the layout's design information from it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemantics(
    private val measurer: Measurer,
) : kotlin.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
  public override operator fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
