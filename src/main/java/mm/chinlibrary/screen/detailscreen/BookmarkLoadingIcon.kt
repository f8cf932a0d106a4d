package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stands in the bookmark icon's place while the server toggles the bookmark.
 */
@Composable
internal fun BookmarkLoadingIcon() {
    CircularProgressIndicator(Modifier.size(24.dp))
}
