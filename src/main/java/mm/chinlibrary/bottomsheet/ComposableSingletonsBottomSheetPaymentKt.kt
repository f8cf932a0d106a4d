package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object ComposableSingletonsBottomSheetPaymentKt {
  /**
   * The RowScope receiver is ignored; it exists only so the lambda matches a RowScope content slot
   * after the cast.
   */
  val `lambda$1481257596` = composableLambdaInstance(1481257596, false, @Composable { _: RowScope ->
    Text(
        text = "OK",
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
      )
  }) as @Composable RowScope.() -> Unit
}
