/*
 * Draws a single-line, borderless text input whose text and cursor use one colour given by the
 * caller, with a grey placeholder and an optional trailing icon. The field keeps no text state of
 * its own. It shows the value passed in and hands each edit to the callback, so the caller must
 * feed the new value back for typing to appear. The keyboard type and the visual transformation go
 * straight to BasicTextField.
 */
package mm.chinlibrary.ulit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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

/**
 * Every property is a fixed val, so a changed value or colour needs a new instance.
 */
class InputFieldContent(
    private val color: Color,
    private val keyboardType: KeyboardType,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val visualTransformation: VisualTransformation,
    private val trailingIcon: (@Composable () -> Unit)?,
    private val placeholder: String
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Fills the whole Box, while the decorationBox below arranges the placeholder, the
            // text and the icon in a Row.
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxSize(),
                textStyle = TextStyle(
                    color = color,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                ),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(color),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 10dp start padding insets the placeholder and the typed text alike,
                        // because both sit in this Box.
                        Box(
                            modifier = Modifier.weight(1f).padding(start = 10.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Placeholder shown only while the field is empty
                            if (value.isEmpty()) {
                                Text(
                                    text = placeholder,
                                    color = Color.Gray
                                )
                            }
                            // Drawn after the placeholder, so the typed text and cursor sit above
                            // it. With an empty value, both start at the same position.
                            innerTextField()
                        }

                        // With no icon, the Row holds only the text Box, which then spans the full
                        // width.
                        if (trailingIcon != null) {
                            // The text Box takes the width the icon leaves, which keeps the icon
                            // at the right edge however long the text.
                            Box(
                                modifier = Modifier
                                    .padding(end = 10.dp),
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                // The icon content is composed as given, with only the 10dp end
                                // padding around it.
                                trailingIcon()
                            }
                        }
                    }
                }
            )
        }
    }
}
