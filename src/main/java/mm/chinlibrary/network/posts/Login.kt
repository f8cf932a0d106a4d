/*
 * Holds the decoded login response: a status code and message, the signed-in user's account and
 * payment fields, and per-platform app version and store details.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a JSON key that is absent decodes as null, or as 0 for code and
 * point.
 */
@Serializable
data class Login(
    val code: Int? = 0,
    val message: String? = null,
    val roles: String? = null,
    val id: String? = null,
    val token: String? = null,
    val photo: String? = null,
    val name: String? = null,
    val email: String? = null,
    val point: Int = 0,
    val kpay: String? = null,
    val wave: String? = null,
    val version_name: String? = null,
    val version_code: String? = null,
    val playstore: String? = null,
    val version_name_ios: String? = null,
    val version_code_ios: String? = null,
    val applestore: String? = null,
    val version_name_win: String? = null,
    val version_code_win: String? = null,
    val website: String? = null,
    val what_new: String? = null
)
