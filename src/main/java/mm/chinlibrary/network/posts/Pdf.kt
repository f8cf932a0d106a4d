/*
 * Serializable record of a PDF entry; every field may be null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pdf(
    @SerialName("_id") val id: String?,
    val type: String?,
    val url: String?,
)
