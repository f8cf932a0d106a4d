/*
 * Shows a price field's raw text as formatWithCommas returns it while the stored value stays
 * unchanged, with PriceOffsetMapping converting cursor positions between the two.
 */
package mm.chinlibrary.ulit

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PriceVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        val transformedText = formatWithCommas(originalText)
        return TransformedText(AnnotatedString(transformedText), PriceOffsetMapping(originalText, transformedText))
    }
}
