/*
 * Draws a back arrow as a composable function object, so it fits any slot that takes a composable
 * lambda.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class BackArrowIcon(
    private val textColor: MutableState<Color>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading textColor.value here re-tints the icon whenever that shared colour state
        // changes.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = textColor.value
        )
    }
}
