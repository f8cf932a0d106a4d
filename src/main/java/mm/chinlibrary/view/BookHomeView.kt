/*
 * Draws one book tile: a rounded 160 by 255 dp cover that calls onClick when tapped and, unless
 * titleVisible is false, a one-line centered title under it. The cover URL joins
 * ApiClient.imageBook with the book's cover path.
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
import androidx.compose.foundation.layout.width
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

@Composable
fun BookHomeView(book: Book?, onClick:()->Unit, titleVisible: Boolean = true) {

    // The 4 dp side padding and 10 dp bottom padding keep neighbouring tiles apart.
    Column(modifier = Modifier.padding(
        start = 4.dp,
        top = 0.dp,
        end = 4.dp,
        bottom = 10.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Clip comes before background and clickable, so the gray fill and the touch ripple both
        // follow the rounded corners. The gray shows while the image loads or if it fails.
        Box(modifier = Modifier
            .width(160.dp)
            .height(255.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomStart = 20.dp, bottomEnd = 20.dp))
            .background(Color.Gray)
            .clickable {
                onClick()
            } ){

            // With a null book the template still builds a string, ending in the text "null".
            // FillBounds stretches the image to 160 by 255 dp without keeping its aspect ratio.
            AsyncImage(model = "${ApiClient.imageBook}${book?.bookCover}",
                contentDescription = null,
                modifier = Modifier
                    .width(160.dp)
                    .height(255.dp),
                contentScale = ContentScale.FillBounds
            )
        }

        // When this is false, the title and its space are left out.
        if (titleVisible) {

            Box(modifier = Modifier,
                contentAlignment = Alignment.BottomCenter){
                // The 160 dp width matches the cover, so the centered title lines up under it. The
                // 5 dp start padding moves its center 2.5 dp right.
                Box(modifier = Modifier
                    .width(160.dp)
                    .padding(
                        start = 5.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp)) {

                    // A null book or title shows the text "null".
                    Text(
                        text = book?.title.toString(),
                        modifier= Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        fontSize = 15.sp,textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
