package mm.chinlibrary.ulit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object Padding {
    // Falls back to a default inset until a value has been set
    private var padding: PaddingValues? = null

    /**
     * Once set, the value stays for the whole process, and nothing restores the default.
     */
    var innerPadding: PaddingValues
        get() = padding?: PaddingValues(
            start = 0.dp,
            top = 44.dp,
            end = 0.dp,
            bottom = 80.dp
        )
        set(newInnerPadding) {
            padding = newInnerPadding
        }


}
