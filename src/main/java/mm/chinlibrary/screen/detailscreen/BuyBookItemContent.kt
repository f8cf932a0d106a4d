/*
 * Draws one row of a lazily built book list. The class is itself a composable (LazyItemScope, Int)
 * -> Unit, so an instance can serve as a lazy list's item content, and each call looks up its book
 * by index in items. A ConstraintLayout puts the cover on the left and the title, purchase row,
 * view row and date to its right, with a refund button stacked above a price button. The price
 * button pushes BookDetailScreen for the book's id, and the last row may ask viewModel for another
 * page.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import cafe.adriel.voyager.navigator.Navigator

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder

import mm.chinlibrary.R
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.BookBuyViewModel

// The app's Book holds only the cover, the purchase count, the free flag, the id, the published flag and
// the title: the view count, date and price this row shows are not in it, so they stay empty.
private val Book.imagePath get() = ApiClient.imageBook + bookCover
/**
 * A null count shows as 0, so the struck-through figure and the halved figure both read 0.
 */
private val Book.purchaseCount get() = count ?: 0
private val Book.viewCount get() = 0
/**
 * Because createdAt is empty, the date text below is empty too: splitting "" yields one empty
 * piece.
 */
private val Book.createdAt get() = ""
private val Book.cost get() = ""

/**
 * items supplies each row's book, while objects is read only for its size in the paging check.
 * viewModel is touched only there, and navigator only by the price button.
 */
class BuyBookItemContent(
    private val items: List<Book>, private val viewModel: BookBuyViewModel,
    private val navigator: Navigator, private val objects: State<List<Book>>
) :
    @Composable
    ((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val book = items[index]
        // The divider goes only between rows: index 0 gets none, so n rows get n − 1 lines.
        if (index != 0) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
                    .height(0.5.dp)
                    .background(Color.Gray)
            )
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp, top = 10.dp, start = 10.dp, end = 5.dp)
        ) {
            // Only the title, the purchase row and the date join the chain below. The other refs
            // are placed by their own links.
            val (
                imageView, cost, bookTitle,
                viewCount, purchaseCount, createdAt,
                btnRefundSheet
            ) = createRefs()

            // Spread shares the free height evenly around the title, the purchase row and the
            // date. viewCount stays out of the chain and hangs under the purchase row by its own
            // links.
            createVerticalChain(
                bookTitle, purchaseCount, createdAt,
                chainStyle = ChainStyle.Spread
            )

            // The logo shows while the cover loads and if it fails. The 90 by 120 dp cover is
            // cropped to fill and is linked to both parent edges, so it sits vertically centered.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(book.imagePath)
                    .crossfade(true)
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.logo).build(),
                contentDescription = stringResource(id = R.string.bookImg),
                modifier = Modifier
                    .height(120.dp)
                    .width(90.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(imageView) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top, 10.dp)
                        bottom.linkTo(parent.bottom, 10.dp)
                    },
                contentScale = ContentScale.Crop
            )

            // The title spans from the date's start to the parent end. fillToConstraints gives it
            // exactly that width, so a long title wraps instead of running past it.
            Text(
                text = book.title.toString(), modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .constrainAs(bookTitle) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        start.linkTo(createdAt.start)
                        width = Dimension.fillToConstraints
                    }, fontWeight = FontWeight.W500,
                color = Color.Black
            )

            Row(modifier = Modifier
                .padding(horizontal = 2.dp, vertical = 5.dp)
                .constrainAs(purchaseCount) {
                    top.linkTo(bookTitle.bottom)
                    bottom.linkTo(createdAt.top)
                    end.linkTo(parent.end)
                    start.linkTo(createdAt.start)
                }, verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.CurrencyExchange, modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .width(25.dp),
                    contentDescription = stringResource(R.string.purchaseCount),
                    tint = Color.Black
                )
                Text(
                    text = book.purchaseCount.toString(),
                    style = TextStyle(
                        color = Color.DarkGray,
                        textDecoration = TextDecoration.LineThrough
                    ),
                    modifier = Modifier.padding(horizontal = 5.dp),
                )
                // Integer division halves the count and rounds down: 7 shows 3, and 1 shows 0.
                Text(
                    text = "${book.purchaseCount/2}",
                    modifier = Modifier.padding(horizontal = 5.dp),
                    fontWeight = FontWeight.W700
                )
            }

            Row(modifier = Modifier
                .padding(horizontal = 2.dp)
                .constrainAs(viewCount) {
                    top.linkTo(purchaseCount.bottom)
                    bottom.linkTo(createdAt.top)
                    end.linkTo(parent.end)
                    start.linkTo(createdAt.start)
                }, verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Visibility, modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .width(25.dp),
                    contentDescription = stringResource(R.string.viewCount),
                    tint = Color.Black
                )
                Text(text = book.viewCount.toString(), modifier = Modifier.padding(horizontal = 5.dp))
            }

            // Keeps the text before the first "T", so "xTy" shows "x". With no "T", the whole
            // string is kept.
            Text(
                text = book.createdAt.split("T")[0],
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .constrainAs(createdAt) {
                        top.linkTo(viewCount.bottom)
                        bottom.linkTo(cost.top)
                        end.linkTo(parent.end)
                        // The texts' shared left edge: right after the image.
                        start.linkTo(imageView.end)
                        // Bias 0 pins the date to the left of the space between the image and the
                        // parent end instead of centering it.
                        horizontalBias = 0f
                    },
                lineHeight = TextUnit(15f, type = TextUnitType.Sp), color = Color.Black
            )

            // The label is cost followed by " MMK", which is just " MMK" while cost is empty.
            // Tapping opens this book's detail screen.
            OutlinedButton(
                onClick = {
                    val detailScreen = BookDetailScreen(id = book.id.toString())
                    navigator.push(detailScreen)
                }, modifier = Modifier
                    .padding(2.dp)
                    .constrainAs(cost) {
                        // Its start and end link to the parent, not the text column, so the button
                        // is centered across the whole row and level with the image's bottom.
                        bottom.linkTo(imageView.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                Text(text = "${book.cost} MMK")
            }

            OutlinedButton(
                onClick = { }, modifier = Modifier
                    .padding(2.dp)
                    .constrainAs(btnRefundSheet) {
                        // Sits directly above the price button and is centered the same way. Its
                        // content is drawn yellow.
                        bottom.linkTo(cost.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }, colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.Yellow
                )
            ) {
                Text(text = stringResource(R.string.refundToken), color = Color.Yellow)
            }

        }
        // The paging check runs only for the last row, and it is measured against objects' size
        // rather than items'.
        if (index == objects.value.size - 1) {
            // All four must hold: more pages, isLoad true, over 9 rows and fewer than countAll.
            // With 10 of 25 loaded a load starts, and with 9 loaded none does.
            if (viewModel.hasMorePages && viewModel.isLoad && objects.value.size > 9 && objects.value.size < viewModel.countAll) {
                // Clearing isLoad first means recomposing this row won't call data again until
                // isLoad is set back to true.
                viewModel.isLoad = false
                viewModel.data(false)
            }
        }
    }

}
