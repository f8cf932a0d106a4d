/*
 * Renders one payment row for each lazy-list index and, once the last loaded row is composed, asks
 * the ViewModel for the next page.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.view.PaymentView
import mm.chinlibrary.viewmodel.MyPaymentViewModel

class ItemsItemContent(val items:List<Payment>, val viewModel: MyPaymentViewModel, val objects: State<List<Payment>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PaymentView(item, index)

        /**
         * Load more when reach the last item
         */
        //Check if any more more loading and have more pages...
        if (index == (objects.value.count() - 1) && viewModel.hasMorePages && viewModel.isLoad && (objects.value.count() > 9) && objects.value.count() < viewModel.countAll) {
            // This runs only when more than 9 rows are loaded and fewer than countAll, for example
            // index 9 with 10 of 25 loaded; clearing isLoad first stops recompositions of that row
            // from requesting again.
            viewModel.isLoad = false
            viewModel.data(false)
        }
    }
}
