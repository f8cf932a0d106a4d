/*
 * Shared helpers for a Compose UI: a process-wide inset holder, number formatters, date conversion
 * in local time, a relative-time label, and small composables for labelled fields, spinners, stats
 * and bold-markup text. The number helpers group digits by reversing the decimal string and
 * splitting it into chunks of three. The date helpers work as a pair: formatDate writes
 * dd-MM-yyyy, dateToLong reads that form back as local midnight, and getFormattedDate falls back
 * to formatDate for older dates. The field composables only draw the chrome (label, 50 or 200 dp
 * card, trailing 10 dp gap) and hand the card's scope to DropdownItems, InputFieldContent or
 * InputFieldDescriptionColumnContent. Values and open state belong to the caller, who passes them
 * in and gets changes back through callbacks.
 */
package mm.chinlibrary.ulit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.floor
import kotlin.math.log10
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import androidx.compose.foundation.layout.PaddingValues

/**
 * Single instance for the whole process, so a value set from one screen is what every later reader
 * of innerPadding sees.
 */
object Padding {
    // Falls back to a default inset until a value has been set
    private var padding: PaddingValues? = null

    /**
     * The setter takes only non-null values, so once a value is set the 44 dp top and 80 dp bottom
     * default is never returned again.
     */
    var innerPadding: PaddingValues
        get() = padding?: PaddingValues(
            start = 0.dp,
            top = 44.dp,
            end = 0.dp,
            bottom = 80.dp
        )
        set(newInnerPadding) {
            padding = newInnerPadding
        }


}

fun prettyCount(count: Int?): String {
    val suffixes = charArrayOf(' ', 'K', 'M', 'B', 'T', 'P', 'E')
    // A null count throws NullPointerException at the !! before any formatting.
    val numValue = count?.toLong()!!

    return if (numValue <= 0) "0" else {
        // This is the digit count minus one, e.g. 1_234_567 gives log10 of about 6.09, so exponent
        // 6 and digitGroups 2.
        val exponent = floor(log10(numValue.toDouble())).toInt()
        val digitGroups = exponent / 3

        // Counts below 1000 skip the suffix path and come back as plain digits, e.g. 999 gives
        // "999".
        if (exponent < 3 || digitGroups >= suffixes.size) {
            // Example 1234 reversed is "4321", chunked to "432" and "1", joined to "432,1", and
            // reversed again to "1,234".
            val formattedWithCommas = numValue.toString().reversed().chunked(3).
            joinToString(",") .reversed()

            return formattedWithCommas
        }

        // Example 1_234_567 divided by 1E6 is 1.234567; times 10 and cut to a Long it is 12; over
        // 10.0 it is 1.2, giving "1.2M". The cut drops digits rather than rounding them, so
        // 1_999_999 gives "1.9M".
        val divisor = when (digitGroups) {
            1 -> 1000.0
            2 -> 1E6
            3 -> 1E9
            4 -> 1E12
            5 -> 1E15
            else -> 1E18
        }

        "${(numValue / divisor * 10).toLong()/10.0}${suffixes[digitGroups]}"
    }
}

fun formatWithCommas(text: String): String {
    if (text.isEmpty()) return ""

    // Any text that does not parse as a whole Long, such as decimals, spaces or values past Long
    // range, gives "0".
    val numValue = text.toLongOrNull() ?: return "0"

    // Example "1234567" becomes "1,234,567" through the same reverse, chunk and reverse steps as
    // prettyCount.
    val formattedWithCommas = if (numValue == 0L) "0" else numValue.toString().reversed().chunked(3).
    joinToString(",") .reversed()

    return formattedWithCommas
}

/**
 * Codes other than 0, 1 and 2 return the four-letter text "null", not a null reference.
 */
fun statusText(status: Int): String {
    return when (status) {
        0       -> "Pending"
        1       -> "Succeeded"
        2       -> "Failed"
        else    -> "null"
    }
}

/**
 * The output is what dateToLong parses, but a round trip gives local midnight of that day, not the
 * original instant.
 */
fun formatDate(epochMillis: Long): String {
    // Convert epoch milliseconds to an Instant
    val instant = Instant.fromEpochMilliseconds(epochMillis)

    // Convert the Instant to LocalDateTime in the system's default time zone
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

    // Extract the date component
    val date = localDateTime.date

    // Format the date in "dd-MM-yyyy" format
    val formattedDay = date.dayOfMonth.toString().padStart(2, '0')
    val formattedMonth = date.monthNumber.toString().padStart(2, '0')
    val formattedYear = date.year.toString()

    return "$formattedDay-$formattedMonth-$formattedYear"
}

/**
 * Expects "dd-MM-yyyy" as written by formatDate and returns local midnight; fewer than three
 * parts or a non-number throws, extra parts are ignored, and an impossible date like 31-02-2024
 * throws.
 */
fun dateToLong(dateString: String): Long {
    // Split the date string into day, month, and year
    val (day, month, year) = dateString.split("-").map { it.toInt() }

    // Create a LocalDate object
    val localDate = LocalDate(year, month, day)

    // Convert LocalDate to Instant in the system's default time zone
    val instant = localDate.atStartOfDayIn(TimeZone.currentSystemDefault())

    // Return the epoch milliseconds
    return instant.toEpochMilliseconds()
}

fun getFormattedDate(epochMillis: Long, timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    val now = Clock.System.now()
    val instant = Instant.fromEpochMilliseconds(epochMillis)
    // A timestamp later than now gives a negative duration, which still passes the seconds < 60
    // test when it falls on today.
    val elapsed = now - instant
    val seconds = elapsed.inWholeSeconds
    val minutes = elapsed.inWholeMinutes
    val hours = elapsed.inWholeHours

    val dateTime = instant.toLocalDateTime(timeZone)
    val nowDateTime = now.toLocalDateTime(timeZone)
    // Today and yesterday are calendar dates in timeZone, so they do not depend on how many hours
    // have passed.
    val isToday = dateTime.date == nowDateTime.date
    val yesterday = nowDateTime.date.minus(1, DateTimeUnit.DAY)
    val isYesterday = dateTime.date == yesterday

    // 12-hour clock: midnight and noon read as 12
    val hour12 = if (dateTime.hour % 12 == 0) 12 else dateTime.hour % 12

    // On the same day, 45 s back gives "45 seconds ago" and 3 h 10 min back gives "3 hours ago".
    // From 5 hours on the clock time is shown, e.g. 9:05 gives "Today at 9:05 AM".
    if (isToday) {
        if (seconds < 60) return "$seconds seconds ago"
        if (minutes < 60) return "$minutes minutes ago"
        if (hours < 5) return "$hours hours ago"
        return "Today at $hour12:" + dateTime.minute.toString().padStart(2, '0') + " " +
                (if (dateTime.hour >= 12) "PM" else "AM")
    }
    // Yesterday always shows the clock time, e.g. 23:30 seen at 00:10 gives "Yesterday at 11:30
    // PM" though only 40 minutes passed.
    if (isYesterday) {
        return "Yesterday at $hour12:" + dateTime.minute.toString().padStart(2, '0') + " " +
                (if (dateTime.hour >= 12) "PM" else "AM")
    }
    // Earlier days and later days both land here, and formatDate uses the system zone whatever
    // timeZone was passed.
    return formatDate(epochMillis)
}

/**
 * Stateless: the caller owns dropdownOpen. A tap on the card asks for true, dismissal asks for
 * false, and the chosen item is only reported through onItemClick.
 */
@Composable
fun DropdownField(
    label: String,
    value: String,
    isError: Boolean,
    dropdownOpen: Boolean,
    dropdownItems: List<String>,
    onDropdownToggle: (Boolean) -> Unit,
    onItemClick: (String) -> Unit
) {
    // The 10 dp Spacer after this Column is emitted into the caller's layout as a sibling, not
    // inside the field.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Label Text
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 1.dp),
            color = if (isError) Color.Red else Color(0xFF76A9FF)
        )

        // Dropdown Input Field
        Card (
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable { onDropdownToggle(true) },
            elevation = CardDefaults.cardElevation(1.dp),
            shape = RoundedCornerShape(10.dp)
        ) {
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = value,
                    modifier = Modifier.padding(start = 10.dp),
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
                // The weighted Spacer takes all free width, pushing the IconButton to the card's
                // end.
                Spacer(Modifier.weight(1f))
                IconButton(onClick = { onDropdownToggle(true) }) {
                }
            }

            // The menu is declared inside the card, so it anchors to the card when expanded.
            DropdownMenu(
                expanded = dropdownOpen,
                onDismissRequest = { onDropdownToggle(false) },
                modifier = Modifier.wrapContentWidth()
            ) {
                // DropdownItems returns a function that is called here with the menu's ColumnScope
                // as its argument.
                DropdownItems(dropdownItems, onItemClick)(this)
            }
        }
    }
    //Spacer
    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
fun InputField(
    label: String,
    value: String,
    placeholder: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    trailingIcon: @Composable (() -> Unit)? = null,
    color: Color,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        /** Label Text */
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 1.dp),
            color = if (isError) Color.Red else Color(0xFF76A9FF)
        )

        /** Input Field */
        Card (
            elevation = CardDefaults.cardElevation(1.dp), shape = RoundedCornerShape(10.dp),
            modifier = Modifier.fillMaxWidth().height(50.dp)
        ) {
            // InputFieldContent returns a function applied to the Card's ColumnScope, and every
            // field setting is passed through unchanged.
            InputFieldContent(
                color = color,
                value = value,
                keyboardType = keyboardType,
                trailingIcon = trailingIcon,
                onValueChange = onValueChange,
                placeholder = placeholder,
                visualTransformation = visualTransformation,
            )(this)
        }
    }
    //Spacer
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Each Int from readPixels is split high byte first into four bytes, so the result holds width ×
 * height × 4 bytes in row order.
 */
fun ImageBitmap.toByteArray(): ByteArray {
    val pixels = IntArray(width * height)
    readPixels(pixels)

    // Example pixel 0xFF336699 is stored as the bytes FF, 33, 66, 99 at offsets i*4 to i*4+3.
    val byteArray = ByteArray(pixels.size * 4)
    for (i in pixels.indices) {
        val pixel = pixels[i]
        byteArray[i * 4] = ((pixel shr 24) and 0xFF).toByte()
        byteArray[i * 4 + 1] = ((pixel shr 16) and 0xFF).toByte()
        byteArray[i * 4 + 2] = ((pixel shr 8) and 0xFF).toByte()
        byteArray[i * 4 + 3] = (pixel and 0xFF).toByte()
    }

    return byteArray
}

@Composable
fun IndeterminateCircularIndicatorSmall(
    indicatorSize: Dp = 50.dp, indicatorPadding: Dp = 10.dp,
    ) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding applied after size shrinks the drawn ring, so the defaults give 50 dp minus 10
        // dp on each side, a 30 dp indicator.
        CircularProgressIndicator(
            modifier = Modifier.size(indicatorSize).padding(indicatorPadding),
        )
    }
}

@Composable
fun ProfileStat(
    numberText: String, text: String, modifier: Modifier = Modifier,
) {
    // The number is drawn bold at 16 sp above a 15 sp caption, both centred in the given modifier.
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {
        Text(text = numberText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = text, fontSize = 15.sp, fontWeight = FontWeight.Normal)
    }
}

@Composable
fun InputFieldDescription(
    label: String,
    value: String,
    placeholder: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    trailingIcon: @Composable (() -> Unit)? = null,
    color: Color,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Label and counter share one Box. The counter's box fills the width and aligns to the
        // end, so a long label can run under the counter.
        Box(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp), contentAlignment = Alignment.TopStart) {
            /** Label Text */
            Box {
                Text(
                    fontSize = 16.sp, text = label, fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            //Right Alignment
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                // The counter reads "150/" followed by the current length, e.g. 12 characters
                // shows "150/12".
                Text(
                    fontSize = 16.sp, text = "150/${value.length}", fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }

        /** Input Field */
        Card (
            elevation = CardDefaults.cardElevation(1.dp), shape = RoundedCornerShape(10.dp),
            modifier = Modifier.fillMaxWidth().height(200.dp)
        ) {
            // The 200 dp card hands its ColumnScope to the function that
            // InputFieldDescriptionColumnContent returns.
            InputFieldDescriptionColumnContent(
                color = color,
                value = value, keyboardType = keyboardType,
                trailingIcon = trailingIcon, onValueChange = onValueChange,
                placeholder = placeholder, visualTransformation = visualTransformation,
            )(this)
        }
    }
    //Spacer
    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
fun CustomText(
    text: String, modifier: Modifier = Modifier, fontSize: Int
) {
    // The lazy group makes "**a** and **b**" two bold spans, and a lone "**" with no partner stays
    // literal text.
    val boldPattern = Regex("\\*\\*(.*?)\\*\\*")

    // remember keeps the first fontSize, so a different fontSize on a later recomposition is
    // ignored.
    var rememberedFontSize = remember { mutableStateOf(fontSize) }

    val annotatedString = buildAnnotatedString {
        var lastIndex = 0
        boldPattern.findAll(text).forEach { matchResult ->
            append(text.substring(lastIndex, matchResult.range.first))
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.ExtraBold, fontSize = rememberedFontSize.value.sp,
                    color = MaterialTheme.colorScheme.onBackground)
            ) {
                // Group 1 is the inner text, so the asterisks themselves never reach the output.
                append(matchResult.groupValues[1])
            }
            // range.last is inclusive, hence +1. In "x **y** z" the match spans 2..6, so lastIndex
            // becomes 7 and " z" is left for the tail.
            lastIndex = matchResult.range.last + 1
        }
        // With no matches lastIndex stays 0 and the whole text is appended here.
        if (lastIndex < text.length) {
            append(text.substring(lastIndex))
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp),
        fontSize = rememberedFontSize.value.sp
    )
}
