/*
 * Wraps the app's default SharedPreferences in a multiplatform Settings object for composables.
 */
package mm.chinlibrary

import android.preference.PreferenceManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

object PlatformSettings {
    @Composable
    fun getSetting(): Settings {

        // LocalContext is readable only during composition, which is why getSetting must be
        // composable.
        val context = LocalContext.current
        val settings = PreferenceManager.getDefaultSharedPreferences(context)

        return SharedPreferencesSettings(settings)

    }
}
