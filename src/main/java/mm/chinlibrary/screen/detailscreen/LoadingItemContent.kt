package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.screen.navigation.LoadingScreen
import mm.chinlibrary.viewmodel.BookBuyViewModel

private class LoadingItemContent(
    private val viewModel:BookBuyViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The loading indicator is shown only while isLoad() returns false.
        if (!viewModel.isLoad()) LoadingScreen()
    }
}
