/*
 * Wraps a nullable list of Payment records together with a nullable count, decoded from JSON.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

@Serializable
data class PaymentHistory(
    val data:List<Payment>?,
    val count:Int?
)
