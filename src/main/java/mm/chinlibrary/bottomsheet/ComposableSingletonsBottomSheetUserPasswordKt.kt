package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object ComposableSingletonsBottomSheetUserPasswordKt {
  /**
   * Held here as one shared instance because it reads no state; it is typed as RowScope
   * content.
   */
  val updateLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Update",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }
}
