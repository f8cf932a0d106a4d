/*
 * Defines a Voyager screen that gets its ViewModel from Koin and collects the homeData flow only
 * while the lifecycle is at least started. It then passes everything to PaymentAllScreenContent
 * inside AppTheme.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.MyPaymentViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Lists every payment; the ViewModel, collected list, pull-to-refresh state and navigator are
 * passed down to PaymentAllScreenContent.
 */
class PaymentAllScreen: Screen {

    /**
     * The same constant key is used for every instance of this screen.
     */
    override val key: ScreenKey = "PaymentAllScreen"

    @Composable
    override fun Content() {

        val viewModel: MyPaymentViewModel = koinViewModel<MyPaymentViewModel>()
        // Observe data flow changes from the ViewModel
        val objects = viewModel.homeData.collectAsStateWithLifecycle()
        val pullState = rememberPullToRefreshState()
        // currentOrThrow throws if no Navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow

        AppTheme{
            // The content object is invoked by hand, with the current composer and 0 as its
            // arguments.
            PaymentAllScreenContent(swipeRefreshState = pullState,
                viewModel = viewModel,
                navigator = navigator,
                objects = objects).invoke(currentComposer, 0)
        }

    }

}
