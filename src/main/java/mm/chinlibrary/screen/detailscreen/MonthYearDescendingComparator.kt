package mm.chinlibrary.screen.detailscreen

import java.time.Month

/**
 * Orders pairs whose first value is a "Month Year" label from the latest to the earliest period.
 */
class MonthYearDescendingComparator<T> : Comparator<T> {
    /**
     * Labels must hold a month prefix and a year separated by a space, or this throws.
     */
    @Suppress("UNCHECKED_CAST") override fun compare(a: T, b: T): Int {
        val (month2, year2) = (b as Pair<String, *>).first.split(
            " "
        )
        val monthValue2 =
            Month.entries.first { it.name.startsWith(month2, ignoreCase = true) }
        // For example, "Mar 2024" gives 2024 * 12 + 2 = 24290.
        val time2 = year2.toInt() * 12 + monthValue2.ordinal
        val (month1, year1) = (a as Pair<String, *>).first.split(" ")
        val monthValue1 =
            Month.entries.first { it.name.startsWith(month1, ignoreCase = true) }
        val time1 = year1.toInt() * 12 + monthValue1.ordinal
        // Arguments are swapped, so later periods sort first.
        return compareValues(time2, time1)
    }
}
