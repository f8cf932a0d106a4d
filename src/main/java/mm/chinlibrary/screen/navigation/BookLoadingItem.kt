package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import mm.chinlibrary.viewmodel.AuthorProfleViewModel

/**
 * Shows the loading screen only while isLoad is false; otherwise it shows nothing.
 */
fun BookLoadingItem(viewModel: AuthorProfleViewModel) : @Composable LazyGridItemScope.() -> Unit = {
    if (!viewModel.isLoad){
        LoadingScreen()
    }
}
