/*
 * Renders a single-line password input as a composable object that a caller runs inside a column.
 * All of its state lives in MutableState holders passed in by the caller, so the field reads and
 * writes the caller's password text, error flag, visibility flag and the flag that enables
 * editing. Reading those holders during composition makes the field recompose whenever any of them
 * changes. Typing stores the new text and clears the error flag, which swaps the red error icon
 * back to the visibility toggle. Tapping the toggle flips the visibility flag, which switches the
 * text between masked and plain rendering.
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

// Card content of the sign-up password field: text field with lock icon, placeholder and visibility toggle.
internal class PasswordFieldContent(
    private val color: Color,
    private val isErrorPassword: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val isLoginError: MutableState<Boolean>,
    private val passwordVisible: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        columnScope.apply {
            // These locals point at the same MutableState objects as the fields, so writes through
            // them reach the caller's state.
            val innerPassword = password
            val innerIsLoginError = isLoginError
            val innerPasswordVisible = passwordVisible
            val innerIsErrorPassword = isErrorPassword
            val innerError = Res.drawable.error
            val innerLockIcon = Res.drawable.lock_circle
            // Used both for the gap after the lock icon and for the end padding of the trailing
            // icon, so the value 10 yields 10.dp in both places.
            val innerSpacerWidth = 10

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart
            ) {
                // Editing is allowed only while isLoginError holds true; when it is false the
                // field still shows its text but ignores input.
                BasicTextField(
                    value = innerPassword.value,
                    onValueChange = { newPassword ->
                        innerPassword.value = newPassword
                        if (innerIsErrorPassword.value) {
                            // The flag is written only when it is already set, so typing with no
                            // error leaves the error state untouched. The first edit after an
                            // error removes the error icon on the next recomposition.
                            innerIsErrorPassword.value = false
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    enabled = innerIsLoginError.value,
                    textStyle = TextStyle(
                        color = color,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    visualTransformation = if (innerPasswordVisible.value) {
                        // With visibility on, the characters are drawn exactly as typed.
                        VisualTransformation.None
                    } else {
                        // The masking changes only how the text is drawn; password.value keeps the
                        // plain characters.
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 40.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The 40.dp end padding on the enclosing box keeps the typed text
                            // clear of the trailing icon drawn at the right edge.
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Row(
                                    modifier = Modifier.align(Alignment.CenterStart),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start,
                                ) {
                                    Icon(
                                        painter = painterResource(innerLockIcon),
                                        contentDescription = "",
                                        modifier = Modifier.size(30.dp)
                                    )
                                    Spacer(modifier = Modifier.width(innerSpacerWidth.dp))

                                    Box(
                                        contentAlignment = Alignment.CenterStart
                                    ) {
                                        // Box stacks its children in order, so this placeholder
                                        // sits beneath the inner text field. It shows only while
                                        // the password is empty and disappears once the first
                                        // character is typed.
                                        if (password.value.isEmpty()) {
                                            Text("Enter Password")
                                        }
                                        // A decoration box must call innerTextField once, and this
                                        // call is where the editable text is actually drawn.
                                        innerTextField()
                                    }
                                }
                            }
                        }
                        Box(
                            contentAlignment = Alignment.CenterEnd,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = innerSpacerWidth.dp)
                        ) {
                            // The error icon takes the place of the visibility toggle. While
                            // isErrorPassword is true, visibility cannot be changed until the text
                            // is edited.
                            if (innerIsErrorPassword.value) {
                                Icon(
                                    painter = painterResource(innerError),
                                    contentDescription = "Enter Password",
                                    tint = Color.Red
                                )
                            } else {
                                // The icon mirrors the current state: plain text shows the
                                // visibility drawable, and masked text shows visibility_off.
                                val visibilityIcon =
                                    if (innerPasswordVisible.value) {
                                        Res.drawable.visibility
                                    } else {
                                        Res.drawable.visibility_off
                                    }
                                // Flipping the flag triggers recomposition, which updates both the
                                // visual transformation above and the icon chosen here.
                                IconButton(onClick = {
                                    innerPasswordVisible.value = !innerPasswordVisible.value
                                }) {
                                    // The description names the action a tap would perform, so it
                                    // reads "Hide password" while the text is shown and "Show
                                    // password" while it is masked.
                                    SignUpIconContent(
                                        visibilityIcon,
                                        if (innerPasswordVisible.value) {
                                            "Hide password"
                                        } else {
                                            "Show password"
                                        }
                                    )()
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
