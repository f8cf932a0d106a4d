/*
 * Renders a single-line email input. Its text, error flag and enabled flag live in MutableState
 * objects that the caller owns and also reads or writes. Each keystroke goes through
 * onNameChanged, which stores the text and clears the error flag, so the red error icon goes away
 * on the next recomposition. The decoration box places a mail icon, a placeholder shown while the
 * text is empty, and the error icon at the end.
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
import androidx.compose.runtime.remember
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
 * The class keeps no state of its own; each MutableState passed in is shared with the caller, who
 * decides when isErrorName becomes true.
 */
class LoginNameFieldContent(
    private val color : Color,
    private val isErrorName : MutableState<Boolean>,
    private val name : MutableState<String>,
    private val isLoginError : MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope){
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ){
            // Reading name.value and isLoginError.value here subscribes this scope, so changes
            // made to these states from outside redraw the field.
            val innerName = name.value
            val isEnable = isLoginError.value
            // The callback is cached per isErrorName holder, so recompositions reuse one lambda;
            // because name and isErrorName are constructor vals, it keeps writing to the same
            // holders.
            val onValueChange = remember(isErrorName){
                { text: String ->
                    onNameChanged(name,isErrorName,text)
                }
            }

            // The field is enabled only while isLoginError holds true; while disabled it takes no
            // input, so onValueChange is not called.
            BasicTextField(
                value = innerName,
                onValueChange =onValueChange,
                modifier = Modifier.fillMaxSize(),
                enabled = isEnable,
                readOnly = false,
                textStyle = TextStyle(color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold,),
                singleLine = true,
                cursorBrush = SolidColor(
                    value = color
                ),
                decorationBox = { innerTextField ->
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 40.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Box(
                            Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                Modifier.align(Alignment.CenterStart),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painterResource(Res.drawable.mail),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp)
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Box(
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder is drawn under innerTextField in the same
                                    // Box and shows only while the text is empty: "" shows it, "a"
                                    // hides it.
                                    if (name.value.isEmpty()) {
                                        Text(text = "Enter Email")
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    }
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The error icon shows only while isErrorName is true; the caller sets it,
                        // and the next keystroke clears it through onNameChanged.
                        if (isErrorName.value) {
                            Icon(
                                painterResource(Res.drawable.error),
                                contentDescription = "Enter Email",
                                tint = Color.Red
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Stores the text as typed, with no trimming or validation, so an empty string is accepted and
     * brings the placeholder back.
     */
    private fun onNameChanged(name : MutableState<String>, isErrorName: MutableState<Boolean>,text: String){
        name.value = text
        // Writing only when the flag is set skips a needless state write on each keystroke while
        // there is no error.
        if (isErrorName.value
        ) {
            isErrorName.value = false
        }

    }
}
