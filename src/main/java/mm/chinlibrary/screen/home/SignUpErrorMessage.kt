/*
 * Renders the sign-up failure message as red 16 sp text followed by a 10 dp gap. It extends
 * AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility block. Composing
 * it also sets the caller's isLoginError state to true.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.viewmodel.SignUpViewModel

// Content shown inside AnimatedVisibility when signing up fails
@Composable
fun AnimatedVisibilityScope.SignUpErrorMessage(
    isLoginError: MutableState<Boolean>,
    viewModel: SignUpViewModel,
) {
    // This write runs on every composition of this content, so the shared flag is true whenever
    // the message is on screen.
    isLoginError.value = true
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The text is re-read from viewModel.message each time this recomposes.
        Text(
            text = viewModel.message,
            color = Color.Red,
            fontSize = 16.sp,
        )
        // Leaves a 10 dp gap under the message before the next element.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
