/*
 * Serializable new and old password, both null by default, so either may be left out when
 * decoding.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class ChangePassword(
    val password: String? = null,
    val passwordOld: String? = null,
)
