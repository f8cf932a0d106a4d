package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Colour and caption size of the author's book rows (BuyBookDetailScreenLazyContent).
 */
internal object AppSettings {
    /** Row background, under onBackground text. */
    @Composable
    fun tintColor(): Color = MaterialTheme.colorScheme.surfaceVariant

    fun fontSizeCaption(): TextUnit = 12.sp
}
