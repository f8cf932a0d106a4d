/*
 * Supplies a LazyRow's content as a function object that adds one BookItem per book of the
 * category when invoked on the row's scope.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.posts.HomeCategory

/**
 * Category books carousel row.
 */
internal class HomeCategoryBooksRow(
    private val category: HomeCategory,
    private val navigator: Navigator
) : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) {
        // A null book list adds no items, so the row stays empty.
        category.books?.let { books ->
            lazyScope.itemsIndexed(books) { index, _ ->
                BookItem(books, navigator)(index)
            }
        }
    }
}
