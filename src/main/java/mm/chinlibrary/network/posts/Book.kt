/*
 * Serializable record whose id is read from the _id key; free defaults to false, while other
 * fields accept null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Book(
    val bookCover: String?,
    val count: Int?,
    val free: Boolean = false,
    @SerialName("_id") val id: String?,
    val published: Boolean?,
    val title: String?
)
