/*
 * Draws a horizontally scrolling row of outlined buttons, one per category in the observed state
 * list; pressing one pushes a BookIdScreen with that category's id and name. Because the list is
 * read through homeCategoryList.value inside the composable, the row recomposes whenever the state
 * holds a new list.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.screen.detailscreen.BookIdScreen

internal class HomeCategoryRow(
    private val homeCategoryList: State<List<Category>>,
    private val navigator: Navigator
) {
    @Composable
    operator fun invoke() {
        LazyRow {
            // The index is ignored, and an empty list gives an empty row.
            itemsIndexed(homeCategoryList.value) { _, item ->
                OutlinedButton(
                    onClick = {
                        navigator += BookIdScreen(item.id.toString(), item.name.toString())
                    },
                    modifier = Modifier.padding(3.dp)
                ) {
                    // Long names are cut to one line ending in an ellipsis; a null name shows as
                    // "null", the same text passed to the screen.
                    Text(
                        item.name.toString(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

}
