/*
 * Renders a password input whose state all lives in MutableState holders supplied by the caller,
 * so the enclosing screen reads the typed text and sets or clears the flags itself. Typing writes
 * into password and drops the error flag. The trailing slot shows either a red error icon or a
 * button that flips passwordVisible. That flag in turn switches the field between masked and plain
 * text on the next recomposition.
 */
package mm.chinlibrary.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.error
import ixbenia.composeapp.generated.resources.lock_circle
import ixbenia.composeapp.generated.resources.visibility
import ixbenia.composeapp.generated.resources.visibility_off
import org.jetbrains.compose.resources.painterResource

/**
 * Keeps no state of its own. Each constructor holder is shared with the caller, and a write from
 * either side recomposes this field.
 */
class LoginPasswordField(
    private val color: Color,
    private val isErrorPassword: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val isLoginError: MutableState<Boolean>,
    private val passwordVisible: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke(){
        Box(modifier = Modifier.fillMaxSize()
            , contentAlignment = Alignment.CenterStart) {
            // onValueChange replaces the whole text each time. Once the user edits after an error,
            // resetting isErrorPassword swaps the red icon back to the visibility toggle.
            BasicTextField(value = password.value
                , onValueChange = {
                    password.value = it
                    if (isErrorPassword.value)
                        isErrorPassword.value = false
                }
                , modifier = Modifier.fillMaxSize()
                , enabled = isLoginError.value
                , readOnly = false
                , textStyle = TextStyle(color, 16.sp, FontWeight.Bold)
                , keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                , singleLine = true
                , visualTransformation = if (passwordVisible.value)
                    VisualTransformation.None else PasswordVisualTransformation()
                , decorationBox = {
                    Box(modifier = Modifier
                        .fillMaxWidth().padding(start = 20.dp, end = 40.dp)
                        , contentAlignment = Alignment.CenterStart) {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            , contentAlignment = Alignment.TopStart) {
                            Row(horizontalArrangement = Arrangement.Start
                                , verticalAlignment = Alignment.CenterVertically
                                , modifier = Modifier.align(Alignment.CenterStart)) {
                                Icon(painter = painterResource(Res.drawable.lock_circle)
                                    , contentDescription = ""
                                    , modifier = Modifier.size(30.dp))
                                Spacer(modifier = Modifier.width(10.dp))
                                Box(contentAlignment = Alignment.CenterStart) {
                                    // The placeholder appears only for an empty value. The inner
                                    // field it() is drawn after it in the same box, so typed text
                                    // takes the same start position. decorationBox must call it()
                                    // exactly once.
                                    if (password.value.isEmpty())
                                        Text(text = "Enter Password")
                                    it()
                                }
                            }
                        }
                    }
                    Box(modifier = Modifier
                        .align(Alignment.CenterEnd).padding(end = 10.dp)
                        , contentAlignment = Alignment.CenterEnd) {
                        // While the error flag is set, the error icon replaces the toggle, so
                        // visibility cannot be switched until the text is edited.
                        if (isErrorPassword.value) {
                            Icon(painter = painterResource(Res.drawable.error)
                                , contentDescription = "Enter Password", tint = Color.Red)
                        } else {
                            // The icon shows the current state and the description names the
                            // action. Visible true picks the visibility drawable with "Hide
                            // password".
                            val imageVector = if (passwordVisible.value)
                                Res.drawable.visibility else Res.drawable.visibility_off
                            val description = if (passwordVisible.value) "Hide password" else "Show password"
                            // Negating the shared flag triggers recomposition, which swaps both
                            // the icon and the visual transformation above together.
                            IconButton(onClick = { passwordVisible.value = passwordVisible.value.not() }) {
                                LoginIconContent(imageVector, description)()
                            }
                        }
                    }
                })
        }
    }
}
