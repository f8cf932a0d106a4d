/*
 * Shows the top-up screen: Content keeps the form's local state in remembered holders, reads the
 * view model and token streams as lifecycle-aware state, and hands all of it to TopUpContent
 * inside AppTheme. Remembered values survive recomposition but start over when the screen leaves
 * composition.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.BookDetailViewModel
import mm.chinlibrary.viewmodel.TopUpViewModel
import network.chaintech.cmpimagepickncrop.imagecropper.rememberImageCropper
import org.koin.compose.viewmodel.koinViewModel

class TopUpViewScreen(var payments: BookDetailViewModel) : Screen {
    /**
     * Constant, so every instance of this screen has the same key, whatever payments it holds.
     */
    override val key: ScreenKey = "TopUpViewScreen"

    @Composable
    override fun Content() {
        // Flags start false, paymentType starts at "Kpay" and input starts empty, until the body
        // writes to them.
        val isDropdownOpen = remember { mutableStateOf(false) }
        val statusError = remember { mutableStateOf(false) }
        val paymentType = remember { mutableStateOf("Kpay") }
        val input = remember { mutableStateOf("") }
        val amountError = remember { mutableStateOf(false) }
        val photoError = remember { mutableStateOf(false) }
        // currentOrThrow throws if no Navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        val isDarkMode = isSystemInDarkTheme()
        // White text in dark mode, black in light mode.
        val contentColor = if (isDarkMode) Color.White else Color.Black
        val viewModel = koinViewModel<TopUpViewModel>()
        // Collected only while the lifecycle is at least started, so updates pause while the
        // screen is in the background.
        val payment = viewModel.paymaetData.collectAsStateWithLifecycle()
        val kpay = TokenManager.kpay.collectAsStateWithLifecycle()
        val wave = TokenManager.wave.collectAsStateWithLifecycle()
        val imageCropper = rememberImageCropper()

        // Starts null, and with openImagePicker false the picker stays closed until the body sets
        // it.
        val bitmap = remember { mutableStateOf<ImageBitmap?>(null) }
        val openImagePicker = remember { mutableStateOf(false) }

        // The arguments are positional, so their order must match TopUpContent's parameter
        // list. The state holders are passed, so the body's writes reach them.
        AppTheme {
            TopUpContent(
                imageCropper,
                viewModel,
                this@TopUpViewScreen,
                openImagePicker,
                bitmap,
                navigator,
                photoError,
                contentColor,
                kpay,
                wave,
                paymentType,
                statusError,
                isDropdownOpen,
                input,
                amountError,
                payment
            )()
        }

    }
}
