package mm.chinlibrary.screen.navigation

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.HomeCategory
import mm.chinlibrary.screen.detailscreen.BookIdScreen

internal class HomeCategoryClick(
    private val item: HomeCategory,
    private val navigator: Navigator
) : () -> Unit {
    /**
     * The name match is exact and case-sensitive. With a null category, both values become the
     * string "null", so the else branch runs.
     */
    override fun invoke() {
        // The "Free Book" category is opened by the fixed "free" id instead of its own id
        if (item.category?.name.toString() == "Free Book") {
            navigator += BookIdScreen("free", item.category?.name.toString())
        } else {
            navigator += BookIdScreen(item.category?.id.toString(), item.category?.name.toString())
        }
    }
}
