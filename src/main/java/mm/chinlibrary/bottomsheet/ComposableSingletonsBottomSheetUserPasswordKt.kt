package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object `ComposableSingletons$BottomSheetUserPasswordKt` {
  /**
   * Held here as one shared instance because it reads no state; the cast matches the RowScope
   * content type.
   */
  val `lambda$-1276829778` = composableLambdaInstance(-1276829778, false, @Composable { _: RowScope ->
    Text(
        text = "Update",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }) as @Composable RowScope.() -> Unit
}
