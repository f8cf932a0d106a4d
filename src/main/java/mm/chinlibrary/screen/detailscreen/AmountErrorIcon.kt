/*
 * Shows a red error icon while the shared amountError flag is true and nothing otherwise; being a
 * composable function type, an instance fills any parameterless composable slot.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.error
import org.jetbrains.compose.resources.painterResource

class AmountErrorIcon(val amountError:MutableState<Boolean>): @Composable (()->Unit) {

    @Composable
    override fun invoke() {
        // Reading the MutableState here makes this invoke recompose whenever the flag is flipped
        // elsewhere.
        if (amountError.value) {
            Icon(
                painter = painterResource(Res.drawable.error),
                contentDescription = "",
                tint = Color.Red
            )
        }
    }

}
