/*
 * Draws the centered cover-and-price block of a book's detail: a fixed-size rounded gray box
 * showing the cover loaded from ApiClient.imageBook followed by the image path, then either a
 * "Point : price" row or a "Free" label, chosen by the free flag. The function only reads the
 * three state holders it is given. Because it reads them during composition, a change to any of
 * them that it read makes the block recompose with the new cover, flag or price.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Description

@Composable
fun ColumnScope.CardContent(
    image: MutableState<String?>,
    free: MutableState<Boolean>,
    description: State<Description?>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed top gap of 35dp above the cover.
        Spacer(modifier = Modifier.height(35.dp))
        // The box fixes the cover at 150x245dp and clips it to 20dp rounded corners; the gray
        // background shows while the image loads or if it fails.
        Box(
            modifier = Modifier
                .width(150.dp)
                .height(245.dp)
                .clip(RoundedCornerShape(20.dp, 20.dp, 20.dp, 20.dp))
                .background(Color.Gray)
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            // The URL is plain string concatenation: with image "a.jpg" the model is
            // ApiClient.imageBook + "a.jpg", and a null image yields the base followed by the text
            // "null". The image's 160x255 size request is held to the box's 150x245 bounds by the
            // incoming constraints, and FillBounds stretches the picture to fit without keeping
            // its aspect ratio.
            AsyncImage(
                model = "${ApiClient.imageBook}${image.value}",
                contentDescription = null,
                modifier =
                Modifier
                    .width(160.dp)
                    .height(255.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // A paid book (free is false) shows its price; a free one gets a single "Free" label
        // instead.
        if (!free.value) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each label stays on one line and ends with an ellipsis if it runs out of width.
                Text(
                    text = "Point",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                // Small 2dp gaps separate "Point", ":" and the price.
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = ":",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(2.dp))
                // A missing description or price gives an empty string, so the row then reads only
                // "Point :".
                Text(
                    text = description.value?.price?.toString() ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        } else {
            Text(
                text = "Free",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }

        // Bottom gap of 10dp below the price or "Free" label.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
