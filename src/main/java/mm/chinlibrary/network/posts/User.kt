/*
 * Holds a user record that kotlinx.serialization converts to and from JSON, mapping the _id and
 * last_login keys to id and lastLogin.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes; bio alone is non-nullable,
 * and token defaults to an empty string rather than null.
 */
@Serializable
data class User(
    val email : String? = null,
    @SerialName("_id") val id : String? = null,
    @SerialName("last_login") val lastLogin : Long? = null,
    val name : String? = null,
    val password : String? = null,
    val photo : String? = null,
    val point : Int? = null,
    val purchase : String? = null,
    val role : String? = null,
    val bio : String = "",
    val token : String? = "",
    val devices_id : String? = null,
    val devices_os : String? = null
)
