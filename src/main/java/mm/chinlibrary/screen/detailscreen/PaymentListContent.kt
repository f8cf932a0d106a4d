package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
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
            // The index is unused. Each payment gives one card, and its more action does nothing.
            itemsIndexed(items) { _, payment ->
                PaymentCard(
                    requester = payment.requesterName,
                    recipient = payment.recipientName,
                    amount = payment.amount,
                    dateTime = viewModel.formatDateTime(payment.timestamp),
                    category = payment.category,
                    title = payment.title,
                    onMoreClick = { /* No Op */ }
                )
            }
        }

        // Footer item.
        item {
            // This blank spacer of ListFooterHeight always ends the list, even when there are no
            // payments.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.ListFooterHeight)
            )
        }
    }
}
