package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Category

class CategoryClickAction(
    private val navigator: Navigator,
    private val category: State<Category?>
) : () -> Unit {
    /**
     * Pushes BookIdScreen only for a non-empty category name, passing the category id as bookId.
     * With no category yet, the tap does nothing.
     */
    override operator fun invoke() {
        if (category.value?.name?.isNotEmpty() == true) {
            navigator += BookIdScreen(
                id = category.value?.id.toString(),
                title = category.value?.name.toString()
            )
        }
    }
}
