/*
 * Holds an empty composable, exposed read-only under the JVM getter getLambda-2, which reads the
 * mutable lambda2 again on each access.
 */
package network.chaintech.cmpimagepickncrop.utils

import androidx.compose.runtime.Composable

object ComposableSingletonsChooseImageOptionBottomSheet2 {
  // Composable content that draws nothing
  internal var lambda2: @Composable () -> Unit = {}

  val `lambda-2`: @Composable () -> Unit
    @JvmName("getLambda-2")
    get() = lambda2
}
