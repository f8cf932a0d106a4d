/*
 * Holds one advertisement record decoded from JSON with kotlinx.serialization.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so decoding accepts JSON nulls for any field.
 */
@Serializable
data class Ads(
    val description: String?,
    @SerialName("_id")
    val id: String?,
    val image: String?,
    val published: Boolean?,
    val title: String?,
    val type: String?,
    val url: String?
)
