/*
 * Pairs a year and a month as plain integers, with no range checks on either.
 */
package mm.chinlibrary.network.posts

data class YearMonth(
    val year: Int,
    val month: Int
)
