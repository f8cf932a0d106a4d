/*
 * Decoded payload with a user, ads and categories; every field accepts JSON null.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys categorylist and adsbanner differ from the property names.
 */
@Serializable
data class Home(
    val user: User?

,val ads:List<Ads>?

,val category:List<HomeCategory>?

,@SerialName("categorylist")
    val categoryList:List<Category>?


,@SerialName("adsbanner")
    val adsbanner:List<Ads>?

)
