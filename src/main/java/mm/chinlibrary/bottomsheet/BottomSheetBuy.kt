/*
 * Shows a modal bottom sheet for buying a book. It displays the live point balance from
 * TokenManager along with the title, the format and the price. A single button checks the balance
 * against the price when tapped. If the balance covers the price, it calls onUpdate and then asks
 * the view model to buy the book; otherwise it calls onTopup. The sheet never closes itself:
 * closing happens only through onDismissRequest.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.coin

import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.ulit.prettyCount
import mm.chinlibrary.viewmodel.BookDetailViewModel

import org.jetbrains.compose.resources.painterResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetBuy(
    viewModel: BookDetailViewModel,
    id: String,
    title: String,
    pdf: Boolean, total: Int?,
    onDismissRequest: () -> Unit,
    onUpdate: () -> Unit, onTopup: () -> Unit,
) {

    // skipPartiallyExpanded opens the sheet straight to full height. The confirmValueChange lambda
    // accepts every state change, so the user can swipe the sheet away.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = {
            true
        }
    )
    // The balance is collected as Compose state that follows the lifecycle, so a change to
    // TokenManager.point recomposes both the balance label and the button.
    val point by TokenManager.point.collectAsStateWithLifecycle()

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // CenterEnd pushes the coin and balance row to the right edge, above the left-aligned
            // details.
            Box(
                modifier = Modifier.fillMaxWidth().padding(1.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Row (verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter =  painterResource(Res.drawable.coin),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // The balance is formatted by prettyCount, which takes the same value that the
                    // button logic asserts as non-null.
                    Text(
                        text = prettyCount(point),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Text(
                title, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )

            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    "View : ",
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )

                // The pdf flag only picks this label; nothing else in the sheet depends on it.
                Text(
                    (if (pdf) "PDF" else "BOOK"),
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )
            }

            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    "Total : ",
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )

                // The price gets a P suffix, so a total of 120 shows as 120P.
                Text(
                    "${total}P",
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )
            }

            Spacer(
                modifier = Modifier.height(20.dp)
            )

            // Both point and total must be non-null once the sheet shows, because both are
            // asserted here and in the label. An equal balance counts as enough. With a total of
            // 120, a balance of 120 or 150 buys, and a balance of 100 goes to top-up.
            OutlinedButton(
                onClick = {
                    if(point!! >= total!!){
                        onUpdate()
                        // The current balance is passed to buyBook, not the price. onUpdate runs
                        // first.
                        viewModel.buyBook(id, point)
                    }else{
                        onTopup()
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The label repeats the onClick comparison, so the text always names the action a
                // tap will take.
                Text((if(point!! >= total!!) "Buy Now" else "Top up"), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }

        }
    }
}
