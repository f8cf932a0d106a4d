/*
 * Serializable login payload: credentials plus a token and device id and OS.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String,
    val token: String,
    val devices_id: String,
    val devices_os: String,
)
