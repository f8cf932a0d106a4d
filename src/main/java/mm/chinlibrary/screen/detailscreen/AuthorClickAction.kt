package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Author
import mm.chinlibrary.screen.navigation.AuthorProfileScreen

class AuthorClickAction(
    private val navigator: Navigator,
    private val author: State<Author?>
) : () -> Unit {
    /**
     * Pushes the author's profile only when the name is non-empty. An empty name, or no author
     * yet, leaves the navigator unchanged. Id, name and image are passed as strings.
     */
    override operator fun invoke() {
        if (author.value?.name?.isNotEmpty() == true) {
            navigator += AuthorProfileScreen(
                id = author.value?.id.toString(),
                name = author.value?.name.toString(),
                photo = author.value?.image.toString()
            )
        }
    }
}
