/*
 * Serializable record where follow_count maps to followCount; book alone has no default, so
 * decoding requires it.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthorProfile(
    val follow: Boolean = false,
    @SerialName("follow_count")
    val followCount: Int = 0,
    val book: List<Book>,
    val bio: String? = null
)
