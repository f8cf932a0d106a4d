/*
 * Renders a single-line, bold name input whose text, error flag and enabled flag live in
 * MutableState objects supplied by the caller, so the screen that owns them can read the typed
 * name and set errors from outside. Typing writes into name and clears the error flag, and that
 * flag in turn shows or hides a red icon at the right edge. A profile icon and an "Enter Name"
 * hint sit to the left of the text, the hint only while the name is empty.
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
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.error
import ixbenia.composeapp.generated.resources.profile_circle
import org.jetbrains.compose.resources.painterResource

/**
 * Holds no state of its own; every value it shows or changes comes from the constructor, so
 * instances built from the same MutableState objects stay in step.
 */
class SignUpNameFieldContent(
    private val color: Color,
    private val isErrorName: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val isLoginError: MutableState<Boolean>
) {

    /**
     * Declared as an operator extension on ColumnScope, so a caller inside a Column draws it by
     * calling the instance like a function; the receiver itself is not used in the body.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The field is editable only while isLoginError.value is true; when it is false,
            // typing is blocked but the current text and icons still draw.
            BasicTextField(
                value = name.value,
                onValueChange = remember(isErrorName) {
                    { newValue: String ->
                        name.value = newValue
                        // Clearing the flag on the first keystroke hides the red error icon as
                        // soon as the user edits the name, and the check skips the state write
                        // when the flag is already false. The lambda is remembered against the
                        // isErrorName object and reads .value on each call, so it sees the current
                        // flag.
                        if (isErrorName.value) isErrorName.value = false
                    }
                },
                modifier = Modifier.fillMaxSize(),
                enabled = isLoginError.value,
                readOnly = false,
                textStyle = TextStyle(
                    color = color,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                ),
                singleLine = true,
                cursorBrush = SolidColor(color),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 40.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                modifier = Modifier.align(Alignment.CenterStart),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Icon(
                                    painter = painterResource(Res.drawable.profile_circle),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp)
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Box(contentAlignment = Alignment.CenterStart) {
                                    // The hint and the inner text field share one Box, so the
                                    // cursor draws over the start of the hint while the name is
                                    // empty; the hint disappears once one character is typed.
                                    if (name.value.isEmpty()) Text("Enter Name")
                                    innerTextField()
                                }
                            }
                        }
                    }
                    // Aligned within the outer Box that hosts the text field
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The 40 dp end padding on the text area keeps typed text from running
                        // under this icon, which sits 10 dp from the right edge.
                        if (isErrorName.value) {
                            // The content description lets screen readers announce the
                            // missing-name error, since the icon alone conveys it only visually.
                            Icon(
                                painter = painterResource(Res.drawable.error),
                                contentDescription = "Enter Name",
                                tint = Color.Red
                            )
                        }
                    }
                }
            )
        }
    }
}
