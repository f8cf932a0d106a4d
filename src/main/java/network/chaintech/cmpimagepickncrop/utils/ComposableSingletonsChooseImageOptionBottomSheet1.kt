/*
 * Holds a composable that draws a small white rounded bar, exposed read-only under the JVM getter
 * getLambda-1, and that getter reads the mutable lambda1 again on each access.
 */
package network.chaintech.cmpimagepickncrop.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsChooseImageOptionBottomSheet1 {
  // Small white rounded bar with spacing below it
  internal var lambda1: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp)
                    .height(4.dp)
                    .width(46.dp)
                    .background(Color.White, RoundedCornerShape(3.dp))
            )
        }

  val `lambda-1`: @Composable () -> Unit
    @JvmName("getLambda-1")
    get() = lambda1
}
