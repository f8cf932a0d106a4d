package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.viewmodel.MyPaymentViewModel

class LoadingItemContent(val viewModel: MyPaymentViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Show a loading indicator while the next page is being fetched
        if (!viewModel.isLoad) {
            LoadingScreen()
        }
    }
}
