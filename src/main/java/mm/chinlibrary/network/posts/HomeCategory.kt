/*
 * Pairs a nullable category with books; the list and each entry may be null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class HomeCategory(
    val books:List<Book?>?

,val category: Category?

)
