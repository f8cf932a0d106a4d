/*
 * Serializable category with a nullable name, whose id is mapped to the serialized key _id.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Category(
    @SerialName("_id") val id: String?,
    val name: String?,

    )
