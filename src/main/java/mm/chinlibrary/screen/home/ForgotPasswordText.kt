/*
 * Draws a bold, start-aligned "Forgotten password?" text in the seed color. It is a composable
 * function of an AnimatedVisibilityScope, so it can be passed wherever such content lambdas are
 * expected. Tapping it replaces the whole navigator stack with a new PasswordScreen.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.theme.seed

class ForgotPasswordText(private val navigator: Navigator) :
    @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Text(
            text = "Forgotten password?",
            modifier = Modifier
                .padding(25.dp, 0.dp, 20.dp, 0.dp)
                .fillMaxWidth()
                .clickable { navigator.replaceAll(PasswordScreen()) },
            color = seed,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}
