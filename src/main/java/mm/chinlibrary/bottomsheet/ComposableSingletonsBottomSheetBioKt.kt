package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object `ComposableSingletons$BottomSheetBioKt` {
  /**
   * Kept in an object so one lambda instance is reused on every recomposition; the cast lets it
   * fill a RowScope content slot.
   */
  val `lambda$1113455823` = composableLambdaInstance(1113455823, false, @Composable { _: RowScope ->
    Text(
        text = "Save",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }) as @Composable RowScope.() -> Unit
}
