/*
 * Renders a fixed-width sign-up button whose click checks the name, email and password states in
 * that order, then either raises one error flag or passes the three values to the view model.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.viewmodel.SignUpViewModel

// Validates that every field is filled in before signing up; flags the first empty one.
@Composable
fun AnimatedVisibilityScope.SignUpButton(
    isErrorName: MutableState<Boolean>,
    isErrorEmail: MutableState<Boolean>,
    isErrorPassword: MutableState<Boolean>,
    viewModel: SignUpViewModel,
    navigator: Navigator,
    name: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    color: Color
    ) {
        Button(
            onClick = {
                if(name.value == ""){
                    // Only one flag is raised per click, so email and password are not checked
                    // until the name is non-empty; a value of only spaces is not "" and passes the
                    // check.
                    isErrorName.value = true
                }else if (email.value == "") {
                    isErrorEmail.value = true
                } else if (password.value == "") {
                    isErrorPassword.value = true
                } else {
                    // Reached only when all three strings are non-empty; the email goes before the
                    // name, which is the order signup takes its arguments, and the navigator is
                    // passed along with them.
                    viewModel.signup(email.value, name.value, password.value, navigator)
                }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF26D9D6)
            ),
            modifier = Modifier.width(200.dp),
            content = {
                Text(
                    "Sign Up",
                    color = color,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        )
}
