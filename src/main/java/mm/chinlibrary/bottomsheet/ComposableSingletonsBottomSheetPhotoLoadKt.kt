package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object `ComposableSingletons$BottomSheetPhotoLoadKt` {
  /**
   * Stateless label: nothing is captured, so one instance held here serves every recomposition
   * without needing tracking.
   */
  val `lambda$-1904687488` = composableLambdaInstance(-1904687488, false, @Composable { _: RowScope ->
    Text(
        text = "OK",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }) as @Composable RowScope.() -> Unit
}
