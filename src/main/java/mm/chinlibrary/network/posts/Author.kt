/*
 * Holds a post author decoded from JSON, where each property accepts JSON null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Author(
    @SerialName("_id")
    val id: String?,
    val image: String?,
    val name: String?
)
