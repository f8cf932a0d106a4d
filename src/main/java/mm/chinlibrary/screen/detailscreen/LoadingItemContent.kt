/*
 * Shows the loading indicator as a lazy-list item whenever the given view model's isLoad flag is
 * false. Both public constructors only capture how to read that flag.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.screen.navigation.LoadingScreen
import mm.chinlibrary.viewmodel.BookBuyViewModel
import mm.chinlibrary.viewmodel.MyPaymentViewModel

class LoadingItemContent private constructor(
    private val isLoad: () -> Boolean,
) {
    /**
     * The flag is read through a lambda, so each recomposition sees its current value.
     */
    constructor(viewModel: BookBuyViewModel) : this({ viewModel.isLoad })
    constructor(viewModel: MyPaymentViewModel) : this({ viewModel.isLoad })

    @Composable
    fun LazyItemScope.Content() {
        if (!isLoad()) LoadingScreen()
    }

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Show a loading indicator while the next page is being fetched
        if (!isLoad()) {
            LoadingScreen()
        }
    }
}
