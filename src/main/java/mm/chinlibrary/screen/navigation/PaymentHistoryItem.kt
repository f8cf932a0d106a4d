/*
 * Builds the header shown at the top of a lazy list of payments: an icon, the "Payment History"
 * title and the total count in parentheses, with a trailing icon button at the far end. The count
 * comes from viewModel.paymentHistoryCount and is read on every recomposition, both for the label
 * and to decide whether the button appears. Clicking the button pushes PaymentAllScreen through
 * the stored navigator. A ConstraintLayout places the title row and the button box relative to
 * each other so they stay on one line.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.payment
import mm.chinlibrary.screen.detailscreen.PaymentAllScreen
import mm.chinlibrary.viewmodel.ProfleViewModel
import org.jetbrains.compose.resources.painterResource

/**
 * Content reads the count from viewModel and gives navigator to the button's click handler.
 */
class PaymentHistoryItem(
    private val viewModel : ProfleViewModel,
    private val navigator: Navigator
) {

    @Composable
    fun LazyItemScope.Content() {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding is uneven: 15dp at the start against 5dp at the end, with more room above
            // than below.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp,
                        top = 20.dp,
                        end = 5.dp,
                        bottom = 5.dp
                    )
            ) {
                val (
                    payment,
                    moreButton,
                ) = createRefs()

                Row(
                    modifier = Modifier
                        .constrainAs(payment) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // Linking the row's end to the box's start places the row between the
                            // parent's start and the button rather than across it.
                            end.linkTo(moreButton.start)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(Res.drawable.payment),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = "Payment History",
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // A count of 7 renders as "(7)" in gray, slightly smaller than the title.
                    Text(
                        text = "(${viewModel.paymentHistoryCount})",
                        color = Color.Gray,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Box(
                    modifier = Modifier
                        .constrainAs(moreButton) {
                            end.linkTo(parent.end)
                            // Tying top and bottom to the title row centres the button vertically
                            // on that row, not on the whole layout.
                            top.linkTo(payment.top)
                            bottom.linkTo(payment.bottom)
                        },
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The shortcut to the full history only shows once there are more than five payments
                    if (viewModel.paymentHistoryCount > 5) {
                        // A transparent container and onBackground content colour let the button
                        // blend into the header.
                        FilledTonalIconButton(
                            onClick = { navigator += PaymentAllScreen() },
                            colors = IconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = Color.Gray,
                                disabledContentColor = Color.LightGray
                            )
                        ) {
                            ProfileMoreIcon()
                        }
                    }
                }
            }
        }
    }
}
