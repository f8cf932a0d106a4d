package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object ComposableSingletonsBottomSheetPaymentKt {
  /**
   * The RowScope receiver is ignored; it exists only so the lambda matches a RowScope content slot.
   */
  val okLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "OK",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }
}
