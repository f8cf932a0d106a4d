/*
 * Serializable history entry holding a price, a timestamp and a user's id and name.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * timestamp falls back to 0 when absent, while the other three keys must be present.
 */
@Serializable
data class HistoryData(
    val price : Long,
    val timestamp : Long = 0,
    @SerialName("user_id")
    val userId : String,
    @SerialName("user_name")
    val userName : String
)
