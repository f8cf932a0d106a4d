/*
 * Renders one home-screen category: a padded, full-width header with the category name and a
 * "more" icon, then a horizontal row of that category's books, both built from the same category
 * and navigator.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.posts.HomeCategory

@Composable
internal fun CategoryBookItem(
    items: List<Any>,
    index: Int,
    navigator: Navigator
) {
    // The element at index must be a HomeCategory, or the cast throws ClassCastException.
    val category = items[index] as HomeCategory
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        HomeCategoryConstraintContent(category, navigator)
    }
    LazyRow(content = HomeCategoryBooksRow(category, navigator))
}
