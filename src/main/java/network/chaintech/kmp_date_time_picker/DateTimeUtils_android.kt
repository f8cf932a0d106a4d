/*
 * Converts kotlinx.datetime values to and from text through java.time, which is why each function
 * needs API 26. Each call builds a new DateTimeFormatter from the given pattern and the default
 * locale, so month names and AM/PM markers follow that locale.
 */
package network.chaintech.kmp_date_time_picker

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toKotlinLocalDateTime

@RequiresApi(Build.VERSION_CODES.O)
public fun format(localDateTime: LocalDateTime, outputFormat: String): String =
    localDateTime.toJavaLocalDateTime()
        .format(DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()))

@RequiresApi(Build.VERSION_CODES.O)
public fun parse(strDateTime: String, dateFormat: String): LocalDateTime {
    // Throws DateTimeParseException when the text does not match, and also when the pattern has no
    // time fields, because LocalDateTime needs both a date and a time.
    return java.time.LocalDateTime.parse(
        strDateTime,
        DateTimeFormatter.ofPattern(dateFormat,Locale.getDefault())
    ).toKotlinLocalDateTime()
}

/**
 * With the pattern hh:mm a, the time 9:05 formats as 09:05 AM in an English locale, and an invalid
 * pattern throws IllegalArgumentException.
 */
@RequiresApi(Build.VERSION_CODES.O)
public fun format(localTime: LocalTime, outputFormat: String):String = localTime.toJavaLocalTime().format(DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()))

@RequiresApi(Build.VERSION_CODES.O)
public fun format(localDate: LocalDate, outputFormat: String):String = localDate.toJavaLocalDate().format(DateTimeFormatter.ofPattern(outputFormat,Locale.getDefault()))
