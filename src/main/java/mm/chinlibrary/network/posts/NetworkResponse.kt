/*
 * Generic call outcome: Success wraps a nullable Response, while Failure carries only an error
 * message.
 */
package mm.chinlibrary.network.posts

sealed class NetworkResponse<T>(val data: Response<T>? = null, val error: String = "Failed.") {

    class Success<T>(response: Response<T>?) : NetworkResponse<T>(data = response)

    class Failure<T>(error: String) : NetworkResponse<T>(error = error)
}
