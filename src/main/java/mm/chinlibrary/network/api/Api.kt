/*
 * Declares the library server's endpoints as suspending calls that Ktorfit turns into requests. It
 * fills each relative path from the @Path arguments and appends the @Query values. Log-in, sign-up
 * and verify decode straight into Login. Every other call decodes into a Response wrapper around
 * its payload.
 */
package mm.chinlibrary.network.api

import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Headers
import de.jensklingenberg.ktorfit.http.Multipart
import de.jensklingenberg.ktorfit.http.POST
import de.jensklingenberg.ktorfit.http.PUT
import de.jensklingenberg.ktorfit.http.Path
import de.jensklingenberg.ktorfit.http.Query
import io.ktor.client.request.forms.MultiPartFormDataContent
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.network.posts.AuthorProfile
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.BookDescription
import mm.chinlibrary.network.posts.HistoryData
import mm.chinlibrary.network.posts.Home
import mm.chinlibrary.network.posts.Login
import mm.chinlibrary.network.posts.Page
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.network.posts.Profile
import mm.chinlibrary.network.posts.Response
import mm.chinlibrary.network.posts.UserProfile

/**
 * Ktorfit service interface. Each method is a suspending HTTP call. Paths are relative.
 */
interface Api {
    /**
     * The body is sent as the given text, so the caller must pass JSON that is already encoded,
     * such as {"email":"…","password":"…"}.
     */
    @Headers("Content-Type: application/json")
    @POST("user/login")
    suspend fun getLogin(@Body body: String): Login

    /**
     * The email is the only data sent, as the path segment after user/, and the request has no
     * body.
     */
    @Headers("Content-Type: application/json")
    @POST("user/{email}")
    suspend fun getSignup(@Path("email") email: String): Login

    /**
     * The form is the whole body, and height and width travel as path segments. ListsTest sends
     * payment/1/1 a form with a "payment" JSON part and a "file" part.
     */
    @Headers("Content-Type: multipart/form-data")
    @Multipart
    @POST("payment/{height}/{width}")
    suspend fun getPayment(@Body form: MultiPartFormDataContent, @Path("height") height: Int, @Path("width") width: Int): Response<Payment>

    @Headers("Content-Type: multipart/form-data")
    @Multipart
    @POST("user/photo")
    suspend fun getUserPhoto(@Body body: MultiPartFormDataContent): Response<Payment>

    @Headers("Content-Type: application/json")
    @POST("user/verify")
    suspend fun getVerify(@Body body: String): Login

    @Headers("Content-Type: application/json")
    @PUT("user/password")
    suspend fun getPassword(@Body password: String): Response<Payment>

    /**
     * The bio travels as a path segment, with no body despite the JSON header.
     */
    @Headers("Content-Type: application/json")
    @PUT("user/bio/{bios}")
    suspend fun getBio(@Path("bios") bios: String): Response<Payment>

    @GET("admin/buy/all/{id}")
    suspend fun getBuyDescription(@Path("id") book: String): Response<List<HistoryData>>

    @GET("books/buy/{id}")
    suspend fun getBuyBook(@Path("id") book: String): Response<BookDescription>

    /**
     * The name is the whole first path segment, so the caller picks which list endpoint to read,
     * and offset picks the page.
     */
    @GET("{name}")
    suspend fun getBook(@Path("name") path: String, @Query("offset") offset: Int): Response<List<Book>>

    @GET("books/pages/{id}")
    suspend fun getPage(@Path("id") id: String): Response<List<Page>>

    @GET("books/{name}/{id}")
    suspend fun getBookmark(@Path("name") path: String, @Path("id") id: String): Response<Boolean>

    @GET("books/description/{id}/{uid}")
    suspend fun getBookDescription(@Path("id") id: String, @Path("uid") uid: String): Response<BookDescription>

    @GET("categories/{id}")
    suspend fun getBookId(@Path("id") id: String, @Query("offset") offset: Int): Response<List<Book>>

    @GET("books/author/{id}")
    suspend fun getAuthorId(@Path("id") id: String, @Query("offset") offset: Int): Response<AuthorProfile>

    @GET("ads")
    suspend fun getAds(): Response<Ads>

    @GET("books/paymentall")
    suspend fun getPaymentAll(@Query("offset") offset: Int): Response<List<Payment>>

    @GET("user/follow")
    suspend fun getFollow(@Query("offset") offset: Int): Response<List<UserProfile>>

    @GET("home")
    suspend fun getHome(): Response<Home>

    @GET("user")
    suspend fun getProfile(): Response<Profile>
}
