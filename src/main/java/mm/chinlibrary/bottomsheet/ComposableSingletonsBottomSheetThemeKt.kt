/*
 * Holds two shared composable lambdas that draw the minus and plus drawables from the generated
 * Res resources as 30 dp icons in a RowScope slot.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.minus
import ixbenia.composeapp.generated.resources.plus
import org.jetbrains.compose.resources.painterResource

/**
 * These suppressions only silence warnings and have no effect at runtime.
 */
@Suppress("EnumEntryName", "LocalVariableName", "ClassName", "PropertyName", "UNCHECKED_CAST")
internal object ComposableSingletonsBottomSheetThemeKt {
  /**
   * Both icons capture nothing, so each is created once and shared by every call. The 30.dp size
   * matches the plus icon.
   */
  val minusIcon: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.minus),
        contentDescription = "",
        modifier = Modifier.size(30.dp),
      )
  }

  /**
   * painterResource is called inside the lambda, so the drawable is resolved during composition,
   * not when the object is created.
   */
  val plusIcon: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.plus),
        contentDescription = "",
        modifier = Modifier.size(30.dp),
      )
  }
}
