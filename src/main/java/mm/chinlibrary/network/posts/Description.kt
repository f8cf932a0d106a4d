/*
 * Serializable description record that maps the snake_case and underscore-prefixed JSON keys onto
 * Kotlin properties.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only price has a default, so it becomes 0 when its key is missing.
 */
@Serializable
data class Description(

    @SerialName("author_id")
    val authorId: String?,
    @SerialName("categories_id")
    val categoriesId: String?,
    val count: Int?,
    val description: String?,
    @SerialName("_id")
    val id: String?,
    val page: Int?,
    val price:Int = 0,
)
