/*
 * Renders a single-line email input whose text, error flag and enabled flag live in MutableState
 * objects supplied by the caller, read and written only through SignUpScreen helpers. Typing
 * stores the new text and clears any raised error, so the red error icon disappears on the next
 * edit. Setting the error flag to true elsewhere brings the icon back on the next recomposition.
 * The decoration draws a mail icon, a placeholder while the text is empty, and the error icon at
 * the end edge.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource

import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.error
import ixbenia.composeapp.generated.resources.mail

/**
 * The states are held by reference, so writes made here are seen by any other code sharing the
 * same MutableState instances, and the reverse.
 */
class SignUpEmailField(
    val color: Color,
    val isErrorEmailState: MutableState<Boolean>,
    val emailState: MutableState<String>,
    val isLoginErrorState: MutableState<Boolean>
) {
    /**
     * Operator invoke lets an instance be called like a composable function, passing the caller's
     * ColumnScope.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Email Input
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The shown text is read from emailState on each recomposition, so a keystroke appears
            // only once onValueChange stores it. Editing is allowed only while isLoginErrorValue
            // reports true for isLoginErrorState.
            BasicTextField(
                value = SignUpScreen.emailValue(
                    emailState = emailState
                ),
                onValueChange = {
                    SignUpScreen.setEmailValue(
                        emailState = emailState,
                        input = it
                    )

                    //hide error icon
                    if (SignUpScreen.isErrorEmailValue(isErrorEmailState = isErrorEmailState)) {
                        // This is written only when the flag is already set, so ordinary typing
                        // causes no extra state write. For example, after a failed check sets the
                        // flag to true, the first typed character resets it to false.
                        SignUpScreen.setErrorEmail(
                            isErrorEmailState = isErrorEmailState,
                            errorState = false
                        )
                    }
                },
                modifier = Modifier.fillMaxSize(),
                textStyle = TextStyle(
                    color = color,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                ),
                singleLine = true,
                cursorBrush = SolidColor(color),
                decorationBox = { innerTextField ->
                    // Info pic And Text Here
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                end = 40.dp
                            ),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The outer end padding of 40.dp keeps the text clear of the error icon
                        // drawn at the end edge.
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                modifier = Modifier.align(Alignment.CenterStart),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The empty contentDescription gives the mail icon no spoken
                                // label.
                                Icon(
                                    painter = painterResource(Res.drawable.mail),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp)
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                // Text Here
                                Box(
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder shares a Box with innerTextField, so it sits
                                    // under the cursor and vanishes as soon as the stored text is
                                    // non-empty.
                                    if (SignUpScreen.emailValue(emailState = emailState).isEmpty()) {
                                        Text(
                                            text = "Enter Email",
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    }

                    // Icon Here
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The icon is shown only while the error flag is true.
                        if (SignUpScreen.isErrorEmailValue(isErrorEmailState = isErrorEmailState)) {
                            Icon(
                                painter = painterResource(Res.drawable.error),
                                contentDescription = "Enter Email",
                                tint = Color.Red
                            )
                        }
                    }
                },
                enabled = SignUpScreen.isLoginErrorValue(isLoginErrorState = isLoginErrorState)
            )
        }
    }
}
