/*
 * Declares the server calls the app makes, one for each Api endpoint and under the same names.
 * Each call returns its payload inside NetworkResponse, or inside NetworkLoginResponse for log-in,
 * sign-up and verify. Callers get an instance from create, which builds PostsServiceImpl over the
 * client that ApiClient.getClient returns. Nothing here fixes how the wrappers report success or
 * failure.
 */
package mm.chinlibrary.network.api

import io.ktor.client.request.forms.MultiPartFormDataContent
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.network.posts.AuthorProfile
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.BookDescription
import mm.chinlibrary.network.posts.HistoryData
import mm.chinlibrary.network.posts.Home
import mm.chinlibrary.network.posts.Login
import mm.chinlibrary.network.posts.NetworkLoginResponse
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.Page
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.network.posts.Profile
import mm.chinlibrary.network.posts.UserProfile

interface PostsService {
    suspend fun getProfile(): NetworkResponse<Profile>

    suspend fun getFollow(offset: Int): NetworkResponse<List<UserProfile>>

    suspend fun getAds(): NetworkResponse<Ads>

    suspend fun getPaymentAll(offset: Int): NetworkResponse<List<Payment>>

    suspend fun getAuthorId(id: String, offset: Int): NetworkResponse<AuthorProfile>

    suspend fun getBookId(id: String, offset: Int): NetworkResponse<List<Book>>

    suspend fun getBookDescription(id: String, uid: String): NetworkResponse<BookDescription>

    suspend fun getBookmark(path: String, id: String): NetworkResponse<Boolean>

    /**
     * path names the list endpoint, as in Api.getBook, and offset pages through it.
     */
    suspend fun getBook(path: String, offset: Int): NetworkResponse<List<Book>>

    suspend fun getPage(id: String): NetworkResponse<List<Page>>

    suspend fun getBuyBook(id: String): NetworkResponse<BookDescription>

    suspend fun getBuyDescription(id: String): NetworkResponse<List<HistoryData>>

    suspend fun getBio(bio: String): NetworkResponse<Payment>

    suspend fun getPassword(password: String): NetworkResponse<Payment>

    suspend fun getVerify(body: String): NetworkLoginResponse<Login>

    suspend fun getPayment(form: MultiPartFormDataContent, height: Int, width: Int): NetworkResponse<Payment>

    suspend fun getUserPhoto(form: MultiPartFormDataContent): NetworkResponse<Payment>

    suspend fun getSignup(email: String): NetworkLoginResponse<Login>

    suspend fun getLogin(body: String): NetworkLoginResponse<Login>

    suspend fun getHome(): NetworkResponse<Home>

    companion object {
        // Each call makes a new PostsServiceImpl and asks ApiClient.getClient for a client anew.
        // Whether that client is shared depends on getClient.
        fun create(): PostsService {
            return PostsServiceImpl(ApiClient.getClient())
        }
    }
}
