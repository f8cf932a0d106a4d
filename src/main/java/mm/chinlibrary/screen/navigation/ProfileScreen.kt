/*
 * Defines the profile destination for Voyager navigation. On each composition it gathers the
 * profile view model's flows, the shared point and photo flows from TokenManager, the login
 * setting and a set of remembered UI flags. It then hands all of them to ProfileScreenContent
 * inside AppTheme. Data moves one way, from the view model and TokenManager into State objects
 * that the content reads, while the content flips the remembered flags to open the sheets, the
 * menu or the image picker.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.core.screen.Screen
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.ViewModelProvider
import network.chaintech.cmpimagepickncrop.imagecropper.rememberImageCropper

@OptIn(ExperimentalMaterial3Api::class)
object ProfileScreen : Screen {

    /**
     * A fixed key identifies this screen to Voyager, and because the screen is a singleton object
     * every use of it shares this one key.
     */
    override val key: String
        get() = "ProfileScreen"

    @Composable
    override fun Content() {

        val appSettings = PlatformSettings.getSetting()
        // Reads the "login" setting, with "false" as the fallback when nothing is stored; the
        // config object itself, not its value, is passed on as login.
        val preference = StringSettingConfig(appSettings, "login", "false")

        val viewModel = ViewModelProvider.getProfleViewModel()
        // Each flow is collected only while the lifecycle is at least STARTED, so updates pause
        // while the screen is in the background.
        val bookmarkData = viewModel.bookMarkerData.collectAsStateWithLifecycle()
        val buyBookData = viewModel.bookBuyData.collectAsStateWithLifecycle()
        val paymentData = viewModel.paymentHistoryData.collectAsStateWithLifecycle()
        val userData = viewModel.userData.collectAsStateWithLifecycle()
        val pullToRefreshState = rememberPullToRefreshState()
        val point = TokenManager.point.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.currentOrThrow
        val menuExpanded = remember { mutableStateOf(false) }
        val cropper = rememberImageCropper()
        val selectedImage = remember { mutableStateOf<ImageBitmap?>(null) }
        val openImagePicker = remember { mutableStateOf(false) }
        val photo = TokenManager.photo.collectAsStateWithLifecycle()

        // Each bottom sheet has its own flag, and all of them start closed. remember keeps the
        // flags across recompositions, and they reset once this screen leaves composition.
        val showBottomSheetLoad = remember { mutableStateOf(false) }
        val showBottomSheetBio = remember { mutableStateOf(false) }
        val showBottomSheetInfo = remember { mutableStateOf(false) }
        val showBottomSheetPassword = remember { mutableStateOf(false) }
        val handler = LocalUriHandler.current

        AppTheme {
            // The State objects are passed without being read, so only the content that reads them
            // recomposes on change. The trailing () invokes the constructed object, which emits
            // the actual UI.
            ProfileScreenContent(
                imageCropper = cropper,
                swipeRefreshState = pullToRefreshState,
                viewModel = viewModel,
                openImagePickerDelegate = openImagePicker,
                selectedImageDelegate = selectedImage,
                showBottomSheetLoadDelegate = showBottomSheetLoad,
                userDelegate = userData,
                pointDelegate = point,
                login = preference,
                photoDelegate = photo,
                navigator = navigator,
                bookMarkerDataDelegate = bookmarkData,
                bookBuyDataDelegate = buyBookData,
                paymentHistoryDataDelegate = paymentData,
                menuExpandedDelegate = menuExpanded,
                showBottomSheetPasswordDelegate = showBottomSheetPassword,
                showBottomSheetinfoDelegate = showBottomSheetInfo,
                showBottomSheetBioDelegate = showBottomSheetBio
            )()
        }
    }

}
