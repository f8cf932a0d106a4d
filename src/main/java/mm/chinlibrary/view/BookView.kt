/*
 * Draws one book tile: a rounded, clickable cover image with an optional "Free" badge in its
 * top-end corner, and a one-line centred title below it. The cover URL is built by joining
 * ApiClient.imageBook with the book's cover path, and a null book still renders the full layout.
 */
package mm.chinlibrary.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.theme.free

/**
 * Only the cover box receives onClick, so tapping the title text below it does nothing.
 */
@Composable
fun BookView(
    book: Book?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = 5.dp, top = 5.dp, end = 5.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here: clip comes before background and clickable, so the gray
        // fill and the press ripple both follow the 20dp rounded corners.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(275.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.Gray)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is given the same 275dp height as its box, and FillBounds stretches it to
            // fill that area without keeping its aspect ratio. The gray background shows through
            // until the image is drawn.
            AsyncImage(
                model = "${ApiClient.imageBook}${book?.bookCover}",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(275.dp),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )
            // The comparison with true means a null book skips the badge, as does any value other
            // than true.
            if (book?.free == true) {
                // This full-width wrapper uses TopEnd alignment to push the badge to the
                // right-hand corner of the cover.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // wrapContentWidth keeps the rounded pill only as wide as its padded text.
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clip(RoundedCornerShape(5.dp))
                            .background(free),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = "Free",
                            modifier = Modifier
                                .padding(start = 10.dp, end = 10.dp),
                            fontSize = 15.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }
            }
        }
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // With one line and an ellipsis, a long title cannot add height, so each tile
                // stays the cover height plus a single text line.
                Text(
                    text = book?.title.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onBackground
                )
            }
        }
    }

}
