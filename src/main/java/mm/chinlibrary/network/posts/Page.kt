/*
 * Serializable page with chapter, title, content and page number; every field may be null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val chapter: String?,
    val content: String?,
    val page: Int?,
    val title: String?,
)
