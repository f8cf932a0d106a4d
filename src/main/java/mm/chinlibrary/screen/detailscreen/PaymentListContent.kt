package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.viewmodel.MyPaymentViewModel

// Payment List Content
internal fun PaymentListContent(
    objects: State<List<Payment>>,
    viewModel: MyPaymentViewModel
): @Composable () -> Unit = {
    // Use LazyColumn for efficient rendering of long lists.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The list is read inside the builder so a new value in the state rebuilds the rows.
        val items = objects.value
        // An empty list adds no cards, but the footer below is still added.
        if (items.isNotEmpty()) {
            // Each payment gives one PaymentView row; the last one asks for the next page.
            items(count = items.size, contentType = ItemsContentTypeLambda(items)) {
                ItemsItemContent(items, viewModel, objects)(this, it)
            }
        }

        // Footer item.
        item {
            // The spinner shows while the next page is being fetched.
            LoadingItemContent(viewModel)(this)
            // This blank spacer of ListFooterHeight always ends the list, even when there are no
            // payments.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.ListFooterHeight)
            )
        }
    }
}

/** Sizes of the payment list. */
private object Dimens {
    val ListFooterHeight = 200.dp
}
