/*
 * Draws a code entry as a row of fixed boxes over one BasicTextField whose text the caller owns.
 * The caller passes otpText in and must pass the changed text back for anything to show. The
 * decoration never calls the inner text field, so the field's own text and cursor are not drawn
 * and the boxes are the only visible text.
 */
package mm.chinlibrary.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Entry of a verification code of otpCount characters, one box a character. Input longer than the
 * code is refused; onOtpTextChange gets the text and whether every box is filled.
 */
@Composable
fun OtpTextField(
    otpText: String,
    otpCount: Int = 6,
    onOtpTextChange: (String, Boolean) -> Unit
) {
    BasicTextField(
        value = otpText,
        onValueChange = {
            if (it.length <= otpCount) {
                // With otpCount 6, typing the sixth digit sends ("123456", true), a seventh digit
                // is dropped, and deleting one sends ("12345", false).
                onOtpTextChange(it, it.length == otpCount)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        decorationBox = {
            Row(horizontalArrangement = Arrangement.Center) {
                repeat(otpCount) { index ->
                    val char = otpText.getOrNull(index)?.toString() ?: ""
                    // The box at the text's length, which is the next empty one, gets the thicker
                    // primary border. With "123" that is box 3, and when all six boxes are filled
                    // no box matches.
                    val current = index == otpText.length
                    Text(
                        text = char,
                        modifier = Modifier
                            .width(40.dp)
                            .border(
                                if (current) 2.dp else 1.dp,
                                if (current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                                RoundedCornerShape(8.dp)
                            ),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // A spacer follows every box, the last one too, so six boxes take 6 × 40 + 6 ×
                    // 8 = 288 dp.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    )
}
