/*
 * Draws the bookmark icon, tinted red while the view model's bookmark flag is true and the theme's
 * onBackground colour otherwise.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.bookmark
import mm.chinlibrary.viewmodel.BookDetailViewModel
import org.jetbrains.compose.resources.painterResource

internal class BookmarkIcon(
    private val viewModel: BookDetailViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val bookmark = painterResource(Res.drawable.bookmark)
        // The flag is read on every invocation, so a recomposition after it flips picks the other
        // colour.
        val tint = if (viewModel.bookmark) {
            Color.Red
        } else MaterialTheme.colorScheme.onBackground
        Icon(bookmark, "bookmark", tint = tint)
    }
}
