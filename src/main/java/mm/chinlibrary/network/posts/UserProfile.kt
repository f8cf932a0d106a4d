/*
 * Holds a user profile read from JSON; defaults let absent keys still decode.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key "_id" maps to id, and bio falls back to empty text rather than null.
 */
@Serializable
data class UserProfile(
    val email: String? = null,
    @SerialName(value = "_id") val id: String? = null,
    val name: String? = null,
    val photo: String? = null,
    val point: Int? = null,
    val role: String? = null,
    val bio:String="",
    val follow:Int?=null,
    val book:Int?=null

)
