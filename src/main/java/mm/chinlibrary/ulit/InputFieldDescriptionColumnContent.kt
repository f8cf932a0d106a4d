/*
 * Draws a bold, multi-line text field that fills the space it is given, with a gray placeholder
 * while the text is empty and an optional icon on the right. The constructor takes every setting
 * and invoke emits the field. Edits go out through onValueChange and appear only once the caller
 * passes the new value back in.
 */
package mm.chinlibrary.ulit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class InputFieldDescriptionColumnContent(
    private val color: Color,
    private val keyboardType: KeyboardType,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val visualTransformation: VisualTransformation,
    private val trailingIcon: @Composable (() -> Unit)?,
    private val placeholder: String
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Box and Column both fill the whole area and align top-start, so the field starts at the
        // top-left corner.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One color sets both the text and the cursor. singleLine = false lets the text
                // wrap onto new lines, and keyboardType only hints which soft keyboard to show.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxSize(),
                    textStyle = TextStyle(
                        color = color,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    visualTransformation = visualTransformation,
                    cursorBrush = SolidColor(value = color),
                    decorationBox = { innerTextField ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The 10dp padding insets placeholder and typed text alike, so the
                            // placeholder starts where the first typed character will appear.
                            Box(
                                modifier = Modifier.weight(1f).padding(10.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The test uses the raw value, not the transformed display, so the
                                // placeholder goes away on the first typed character.
                                if (value.isEmpty()) {
                                    Text(text = placeholder, color = Color.Gray)
                                }
                                // This is drawn after the placeholder, so the text and cursor
                                // stack over it in the same Box. The decoration box must call
                                // innerTextField exactly once for the field to stay editable.
                                innerTextField()
                            }
                            // With no icon, the Row holds only the text box. The text box takes
                            // the width the icon leaves, which keeps the icon at the right edge,
                            // 10dp in.
                            trailingIcon?.let {
                                Box(
                                    modifier = Modifier.padding(end = 10.dp),
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    it.invoke()
                                }
                            }
                        }
                    },
                    singleLine = false,
                )
            }
        }
    }
}
