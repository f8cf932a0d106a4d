/*
 * Shows a vertically scrolling list of bought books and asks the view model for more pages as the
 * user scrolls. Each row shows a cover, a title, a purchase count and a "Cancel" button wired to
 * BuyBookDetailOnClick. The book list comes in as a State, so replacing its value recomposes the
 * list. Paging depends on shared view-model fields: hasMorePages, isLoad and countAll. A further
 * page is requested only while isLoad is true, and this code sets it to false itself.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.BookBuyViewModel

/**
 * Reading contentObjects.value inside the composable subscribes it to the State, so each new list
 * from the view model redraws the rows.
 */
@Composable
internal fun BuyBookDetailScreenLazyContent(
    contentObjects: State<List<Book>>,
    navigator: Navigator,
    viewModel: BookBuyViewModel
) {
    // LazyColumn composes rows only as they become visible, so the last-row paging check below
    // runs only when that row is scrolled into view.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // With an empty list no book rows are emitted, but the loading item and the bottom spacer
        // below are still added.
        if (contentObjects.value.isNotEmpty()) {
            // No key is given, so rows are tracked by position.
            itemsIndexed(contentObjects.value) { index, item ->
                ConstraintLayout(
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(30.dp))
                        .background(AppSettings.tintColor(), RoundedCornerShape(30.dp))
                ) {
                    // These three references let the title sit between the cover and the action
                    // column.
                    val (cover, titleBlock, actionColumn) = createRefs()

                    Box(
                        modifier = Modifier
                            .constrainAs(cover) {
                                // Linking both top and bottom to the parent centres the
                                // fixed-height cover vertically in the row.
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .width(50.dp)
                            .height(80.dp)
                            .clip(RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp))
                            .background(Color.Gray),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The image address is ApiClient.imageBook followed by the cover file
                        // name; a null bookCover falls back to the literal "1.jpg".
                        AsyncImage(model = "${ApiClient.imageBook}${item.bookCover ?: "1.jpg"}", contentDescription = null, modifier = Modifier
                            .width(50.dp)
                            .height(80.dp), contentScale = ContentScale.FillBounds)
                    }

                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .constrainAs(titleBlock) {
                                // The title block starts after the cover, ends before the action
                                // column and lines up with the cover's top edge.
                                start.linkTo(cover.end)
                                top.linkTo(cover.top)
                                end.linkTo(actionColumn.start)
                            },
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Column(modifier = Modifier) {
                            // Long titles are cut to one line with an ellipsis.
                            Text(
                                text = item.title.toString(),
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 18.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )

                            Row {
                                Text(
                                    text = "Total Buy : ",
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )

                                Spacer(modifier = Modifier.height(10.dp))

                                // The purchase count is shown as text after the "Total Buy : "
                                // label.
                                Text(
                                    text = item.count.toString(),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }

                    }

                    // The action column is pinned to the row's end and centred vertically on the
                    // title block rather than on the whole row.
                    Column(modifier = Modifier.constrainAs(actionColumn) {
                        top.linkTo(titleBlock.top)
                        bottom.linkTo(titleBlock.bottom)
                        end.linkTo(parent.end)
                    }, horizontalAlignment = Alignment.CenterHorizontally) {
                        // Pushes a BuyDetailScreen for this row's book when it has purchases.
                        IconButton(onClick = BuyBookDetailOnClick(item, navigator)) {
                            // This text is the only visible content of the button.
                            Text(
                                text = "Cancel",
                                modifier = Modifier
                                    .padding(5.dp)
                                    .fillMaxWidth(),
                                fontSize = AppSettings.fontSizeCaption(),
                                color = Color.DarkGray
                            )
                        }
                    }
                }
                // Request the next page once the last loaded book is shown
                if (index == contentObjects.value.size - 1 && viewModel.hasMorePages && viewModel.isLoad && contentObjects.value.size > 9 && contentObjects.value.size < viewModel.countAll) {
                    // Cleared before the request, so recomposing this row does not send it twice.
                    viewModel.isLoad = false
                    // Take 10 loaded books with countAll 25: composing row index 9 passes every
                    // check and sends this call once. With only 9 books loaded, the size > 9 check
                    // fails, so no further page is requested even when countAll is larger.
                    viewModel.data(false)
                }
            }
        }

        // The spinner shows while the next page is being fetched.
        item {
            // This item is always added after the book rows, including when the list is empty;
            // what it draws is decided by LoadingItemContent.
            with(LoadingItemContent(viewModel)) { Content() }
        }

        item {
            // This adds 200 dp of blank scroll space after the loading item.
            Spacer(modifier = Modifier.height(200.dp))
        }
    }
}
