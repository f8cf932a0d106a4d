package mm.chinlibrary.ulit

import androidx.compose.ui.text.input.OffsetMapping

internal class PriceOffsetMapping(
    private val digits: String,
    private val formatted: String
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        if (digits.isEmpty()) return 0
        // Commas fall before each group of three counted from the right: all of them less those
        // among the digits after offset. For example, offset 2 in "1234567" gives 1, so 3.
        val commasBefore = (digits.length - 1) / 3 - (digits.length - offset - 1) / 3
        return minOf(formatted.length, offset + maxOf(0, commasBefore))
    }

    override fun transformedToOriginal(offset: Int): Int {
        if (digits.isEmpty()) return 0
        // Subtracts the commas left of the cursor.
        val commasBefore = formatted.take(offset).count { it == ',' }
        return maxOf(0, minOf(digits.length, offset - commasBefore))
    }
}
