/*
 * Serializable generic envelope whose count, message and typed payload each default to null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class Response<T>(
    val count : Int?= null,
    val message: String? =null,
    val response: T? = null
)
