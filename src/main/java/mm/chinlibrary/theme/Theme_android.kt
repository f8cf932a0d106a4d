/*
 * Applies the isDark flag to the hosting window's status-bar and navigation-bar appearance through
 * WindowInsetsControllerCompat, once for each new value of the flag.
 */
package mm.chinlibrary.theme

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun SystemAppearance(isDark: Boolean) {
   val view = LocalView.current
   LaunchedEffect(isDark) {
      // The view's context must be an Activity here, or the cast throws.
      val window = (view.context as Activity).window
      val controller = WindowInsetsControllerCompat(window, window.decorView)

      controller.isAppearanceLightStatusBars = isDark
      controller.isAppearanceLightNavigationBars = isDark
   }
}
