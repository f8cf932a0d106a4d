package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.preferences.SettingConfig
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.BookDetailViewModel
import mm.chinlibrary.viewmodel.ViewModelProvider
import org.koin.compose.viewmodel.koinViewModel

/**
 * Detail page for the book with this id. State comes from the view model's flows.
 */
class BookDetailScreen(val id: String) : Screen {
    @Composable
    override fun Content() {
        val vm = koinViewModel<BookDetailViewModel>()

        val desc = vm.description.collectAsStateWithLifecycle()
        val author = vm.author.collectAsStateWithLifecycle()
        val category = vm.category.collectAsStateWithLifecycle()
        val pdfData = vm.pdfData.collectAsStateWithLifecycle()
        val bData by vm.bookData.collectAsStateWithLifecycle()
        val book = bData
        // Rebuilt from the latest bookData on each composition. Null until the book has loaded.
        var name by mutableStateOf(book?.title)

        var link by mutableStateOf(book?.bookCover)
        // Treated as not free while no book is loaded.
        var isFreeBook by mutableStateOf(book?.free ?: false)

        val navigator = LocalNavigator.currentOrThrow
        // The loading, reload, read and animation flags are remembered, so they survive
        // recomposition.
        var isLoading by remember { mutableStateOf(false) }

        var reloadLoading by remember { mutableStateOf(false) }

        var readLoading by remember { mutableStateOf(false) }

        var animationIn by remember { mutableStateOf(false) }

        // Falls back to "0" when no device id is stored.
        val deviceId: SettingConfig<String> = StringSettingConfig(PlatformSettings.getSetting(), "devicesid", "0")

        val scrollState = rememberScrollState()

        // Passed on as the stored string setting, which defaults to "false", not as a Boolean.
        val isLogin = StringSettingConfig(PlatformSettings.getSetting(), "login", "false")

        // Loads the book once; the flag is set again when leaving the screen.
        if (vm.isFast) {
            // Cleared before the call so the next recomposition does not load again.
            vm.isFast = false
            vm.data(id, deviceId.get())
        }
        if (vm.buyBook) {
            // The purchase is only recorded if a profile view model exists. The flag is cleared
            // either way, so the book is added at most once per set.
            if (ViewModelProvider.getProfleViewModelCheck()) {
                ViewModelProvider.getProfleViewModel()
                    .addBuybook(Book(link, 0, isFreeBook, id, true, name))
            }
            vm.buyBook = false
        }

        AppTheme {
            // The body's back button is NavigatePopAction (in its top bar); the menu and the three
            // sheets keep their open flags across recompositions.
            BookDetailContent(
                screen = this,
                navigator = navigator,
                login = isLogin,
                scrollState = scrollState,
                imageState = mutableStateOf(link),
                freeState = mutableStateOf(isFreeBook),
                viewModel = vm,
                titleState = mutableStateOf(name),
                descriptionState = desc,
                authorState = author,
                categoryState = category,
                pdfDataState = pdfData,
                menuExpandedState = remember { mutableStateOf(false) },
                showBottomSheetState = remember { mutableStateOf(false) },
                showBottomSheetPaymentState = remember { mutableStateOf(false) },
                showBottomSheetLoadState = remember { mutableStateOf(false) }
            )()
        }
    }

    /**
     * Each BookDetailScreen has a key of its own, so a book opened from another book's detail gets
     * its own view model (and loads) instead of the first one's.
     */
    override val key: ScreenKey = uniqueScreenKey
}
