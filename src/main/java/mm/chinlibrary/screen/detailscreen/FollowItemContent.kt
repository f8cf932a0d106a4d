/*
 * Renders one followed user's row in a lazy list and drives paging. Each row shows an avatar,
 * loaded from ApiClient.imageUser plus the photo path, and a bold single-line name. When the row
 * at the last index of the collected list is composed, the code checks the view model's flags and
 * counts. If they allow it, it asks for more data, so loading the next page depends on the final
 * row being composed.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.UserProfile
import mm.chinlibrary.viewmodel.FollowViewModel

class FollowItemContent(private val items: List<UserProfile>,private val viewModel: FollowViewModel,private val objects: State<List<UserProfile>>): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The row reads items, but the last-row check below uses objects.value, so the two
            // lists must match in size for paging to fire at the real end.
            val item = items[index]
            Row(
                modifier = Modifier.padding(10.dp, 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The border is drawn before the clip and the 1 dp padding, which leaves a thin
                // gray ring around the circular picture.
                AsyncImage(
                    model = ApiClient.imageUser.plus(item.photo),
                    contentDescription = null,
                    modifier = Modifier.Companion
                        .size(50.dp)
                        .border(border = BorderStroke(1.dp, Color.Gray), shape = CircleShape)
                        .clip(CircleShape)
                        .padding(1.dp),
                    contentScale = ContentScale.FillBounds
                )

                Spacer(modifier = Modifier.Companion.width(10.dp))

                Text(
                    text = item.name.toString(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Requests the next page once the last loaded item is shown
            if (index == objects.value.size-1) {
                // Paging runs only if every check passes: more pages exist, isLoad is true, more
                // than 9 items are shown and fewer than countAll. With 10 items and countAll 25,
                // composing index 9 requests more, but with 9 or 25 items nothing happens.
                if (viewModel.hasMorePages) {
                    if (viewModel.isLoad) {
                        if (objects.value.size > 9) {
                            if (objects.value.size < viewModel.countAll) {
                                viewModel.apply{
                                    // isLoad is cleared before data(false), so recomposing this
                                    // last row sends no new request until isLoad becomes true
                                    // again. FollowLoadingItem shows LoadingScreen in the
                                    // meantime.
                                    isLoad = false
                                    data(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }



}
