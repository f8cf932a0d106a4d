/*
 * Login call outcome: Success carries nullable data, while Failure carries an error message with
 * null data.
 */
package mm.chinlibrary.network.posts

sealed class NetworkLoginResponse<T>(val data: T? = null, val error: String = "Failed.") {

    class Success<T>(data: T?) : NetworkLoginResponse<T>(data = data)

    class Failure<T>(error: String) : NetworkLoginResponse<T>(error = error)
}
