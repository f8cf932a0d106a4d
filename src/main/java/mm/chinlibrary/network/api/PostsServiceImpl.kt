/*
 * Turns each suspend request of the Ktorfit-generated Api into a result value that callers branch
 * on instead of catching exceptions. Every method takes the same path: get an Api from the shared
 * client, make the one matching request with its arguments unchanged, and wrap the decoded body in
 * Success. Any other Exception, whether from the network, an HTTP error or decoding, is printed
 * and becomes a Failure carrying its message. The three login-flow methods return
 * NetworkLoginResponse and all others return NetworkResponse. The only state is the client, so the
 * methods may be called in any order.
 */
package mm.chinlibrary.network.api

import de.jensklingenberg.ktorfit.Ktorfit

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.utils.io.InternalAPI

import java.util.concurrent.CancellationException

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

/**
 * The client is the class's only field and every method uses it. JvmField exposes it to Java as a
 * plain field with no getter.
 */
class PostsServiceImpl(@JvmField val client: Ktorfit) : PostsService {

    /**
     * InternalAPI is a Ktor opt-in marker. Putting it on a function passes the opt-in requirement
     * on to its callers, and the same holds for every method below.
     */
    @InternalAPI
    override suspend fun getAds(): NetworkResponse<Ads> {
        return try {
            // The Api is obtained inside the try, so an error while creating it also becomes a
            // Failure instead of escaping to the caller.
            val api: Api = client.createApi()
            val posts = api.getAds()
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            // Coroutine cancellation is signalled with this exception type, so it is rethrown.
            // Wrapping it in Failure would let a cancelled caller carry on as if the request had
            // only failed.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // If the exception has no message, calling toString on the null gives the text "null",
            // so Failure always gets a non-null string.
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getHome(): NetworkResponse<Home> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getHome()
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getFollow(offset: Int): NetworkResponse<List<UserProfile>> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getFollow(offset)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBook(path: String, offset: Int): NetworkResponse<List<Book>> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getBook(path, offset)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getPaymentAll(offset: Int): NetworkResponse<List<Payment>> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getPaymentAll(offset)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBookId(id: String, offset: Int): NetworkResponse<List<Book>> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getBookId(id, offset)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getAuthorId(id: String, offset: Int): NetworkResponse<AuthorProfile> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getAuthorId(id, offset)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBookDescription(
        id: String, uid: String
    ): NetworkResponse<BookDescription> {
        return try {
            val api: Api = client.createApi()
            // The id and uid are passed in the same order they arrive. Swapping them at a call
            // site would silently ask about a different pairing.
            val posts = api.getBookDescription(id, uid)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getProfile(): NetworkResponse<Profile> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getProfile()
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getPage(id: String): NetworkResponse<List<Page>> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getPage(id)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getLogin(body: String): NetworkLoginResponse<Login> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getLogin(body)
            NetworkLoginResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkLoginResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getVerify(body: String): NetworkLoginResponse<Login> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getVerify(body)
            NetworkLoginResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkLoginResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getSignup(email: String): NetworkLoginResponse<Login> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getSignup(email)
            NetworkLoginResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkLoginResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBuyBook(id: String): NetworkResponse<BookDescription> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getBuyBook(id)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBookmark(
        path: String,
        id: String
    ): NetworkResponse<Boolean> {
        // A false body decodes to Success(false). Only an exception yields a Failure, so callers
        // must check the Boolean as well as the wrapper.
        return try {
            val api: Api = client.createApi()
            val posts = api.getBookmark(path, id)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    /**
     * The form content, height and width are passed to the Api unchanged. No range or sign check
     * on height or width happens here.
     */
    @InternalAPI
    override suspend fun getPayment(
        form: MultiPartFormDataContent,
        height: Int,
        width: Int
    ): NetworkResponse<Payment> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getPayment(form, height, width)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getUserPhoto(
        form: MultiPartFormDataContent,
    ): NetworkResponse<Payment> {
        // The form is sent unchanged. The response type is Payment, the same as getPayment's.
        return try {
            val api: Api = client.createApi()
            val posts = api.getUserPhoto(form)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBio(bio: String): NetworkResponse<Payment> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getBio(bio)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getBuyDescription(id: String): NetworkResponse<List<HistoryData>> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getBuyDescription(id)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }

    @InternalAPI
    override suspend fun getPassword(password: String): NetworkResponse<Payment> {
        return try {
            val api: Api = client.createApi()
            val posts = api.getPassword(password)
            NetworkResponse.Success(posts)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            NetworkResponse.Failure(e.message.toString())
        }
    }
}
