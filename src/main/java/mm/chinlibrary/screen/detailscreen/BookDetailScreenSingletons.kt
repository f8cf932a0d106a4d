package mm.chinlibrary.screen.detailscreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The fixed pieces of the book detail body: the loading body shown while the book loads, and the
 * title and text of the dialog that logs out an account used on another device.
 */
internal object BookDetailScreenSingletons {
    val refContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingScreen()
    }

    val deviceDialogTitle: @Composable () -> Unit = {
        Text("Account used on another device")
    }

    val deviceDialogText: @Composable () -> Unit = {
        Text("This account is now used on another device. Please log in again.")
    }
}
