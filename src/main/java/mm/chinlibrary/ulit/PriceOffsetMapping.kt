package mm.chinlibrary.ulit

import androidx.compose.ui.text.input.OffsetMapping

internal class PriceOffsetMapping(
    private val digits: String,
    private val formatted: String
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        if (digits.isEmpty()) return 0
        // Groups the first offset digits in threes. For example, offset 7 in "1234567" gives 3
        // groups, so 2 commas and a result of 9.
        val commasBefore = digits.take(offset).reversed().chunked(3).size - 1
        return minOf(formatted.length, offset + maxOf(0, commasBefore))
    }

    override fun transformedToOriginal(offset: Int): Int {
        if (digits.isEmpty()) return 0
        // Subtracts the commas left of the cursor.
        val commasBefore = formatted.take(offset).count { it == ',' }
        return maxOf(0, minOf(digits.length, offset - commasBefore))
    }
}
