/*
 * Draws one bold, centred message inside a lazy list item, for use when a profile list has no data
 * to show.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Declared as a LazyItemScope extension, so it can only be called from a lazy list item's content,
 * as notFoundItem does.
 */
@Composable
fun LazyItemScope.ProfileScreenNotFound() {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        // The message is held to one line, and any text wider than the box ends in an ellipsis.
        Text(
            text = "Data Not Fount",
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
