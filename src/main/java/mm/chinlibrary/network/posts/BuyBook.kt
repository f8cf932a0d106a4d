/*
 * Serializable holder pairing a nullable list of Book entries with a nullable count.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class BuyBook(
    val data: List<Book>?,
    val count: Int?
)
