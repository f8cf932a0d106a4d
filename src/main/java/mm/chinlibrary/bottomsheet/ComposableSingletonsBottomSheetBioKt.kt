package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object ComposableSingletonsBottomSheetBioKt {
  /**
   * Kept in an object so one lambda instance is reused on every recomposition; typed to fill a
   * RowScope content slot.
   */
  val saveLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Save",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }
}
