/*
 * Declares an empty class with no members beyond its default constructor.
 */
package network.chaintech.kmp_date_time_picker

class DateTimeUtilsAndroidExternalSyntheticApiModelOutline0
