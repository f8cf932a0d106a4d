/*
 * Serializable profile combining bookmark, bought-book, payment and user data, each nullable.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class Profile(
    val bookmark: BuyBook?,
    val buybook: BuyBook?,
    val payment: PaymentHistory?,
    val user: UserProfile?,
)
