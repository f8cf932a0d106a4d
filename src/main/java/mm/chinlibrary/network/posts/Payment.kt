/*
 * Describes one payment record that kotlinx.serialization decodes from JSON or encodes back to it.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the JSON lacks status or timestamp, those properties decode as zero.
 */
@Serializable
data class Payment(
    @SerialName("_id")
    val id: String?,
    val photo: String?,
    val price: Int?,
    val status: Int = 0,
    val timestamp:Long=0L,
    val type: String?,
    @SerialName("user_id")
    val userId: String?,
    @SerialName("user_name")
    val userName: String?
)
