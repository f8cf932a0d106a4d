package mm.chinlibrary.network.api;

import de.jensklingenberg.ktorfit.http.Body;
import de.jensklingenberg.ktorfit.http.GET;
import de.jensklingenberg.ktorfit.http.Headers;
import de.jensklingenberg.ktorfit.http.Multipart;
import de.jensklingenberg.ktorfit.http.POST;
import de.jensklingenberg.ktorfit.http.PUT;
import de.jensklingenberg.ktorfit.http.Path;
import de.jensklingenberg.ktorfit.http.Query;

import io.ktor.client.request.forms.MultiPartFormDataContent;

import java.util.List;

import kotlin.coroutines.Continuation;

import mm.chinlibrary.network.posts.Ads;
import mm.chinlibrary.network.posts.AuthorProfile;
import mm.chinlibrary.network.posts.Book;
import mm.chinlibrary.network.posts.BookDescription;
import mm.chinlibrary.network.posts.HistoryData;
import mm.chinlibrary.network.posts.Home;
import mm.chinlibrary.network.posts.Login;
import mm.chinlibrary.network.posts.Page;
import mm.chinlibrary.network.posts.Payment;
import mm.chinlibrary.network.posts.Profile;
import mm.chinlibrary.network.posts.Response;
import mm.chinlibrary.network.posts.UserProfile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ktorfit service interface. Each method is a suspending HTTP call: the trailing Continuation is
 * the coroutine slot, and the Object result is either the decoded response or the suspension
 * marker. Paths are relative.
 */
public interface Api {
    /**
     * The body string is sent under a JSON content type, so the caller must pass text that is
     * already JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("user/login")
    @Nullable
    Object getLogin(@Body @NotNull String email, @NotNull Continuation<? super Login> continuation);

    /**
     * The email goes into the URL as a path segment. This call sends no body.
     */
    @Headers("Content-Type: application/json")
    @POST("user/{email}")
    @Nullable
    Object getSignup(@Path("email") @NotNull String email, @NotNull Continuation<? super Login> continuation);

    /**
     * Height and width are sent as integer path segments. The form data itself travels in the
     * multipart body.
     */
    @Headers("Content-Type: multipart/form-data")
    @Multipart
    @POST("payment/{height}/{width}")
    @Nullable
    Object getPayment(@Body @NotNull MultiPartFormDataContent form, @Path("height") int height, @Path("width") int width,
            @NotNull Continuation<? super Response<Payment>> continuation);

    @Headers("Content-Type: multipart/form-data")
    @Multipart
    @POST("user/photo")
    @Nullable
    Object getUserPhoto(@Body @NotNull MultiPartFormDataContent body,
            @NotNull Continuation<? super Response<Payment>> continuation);

    @Headers("Content-Type: application/json")
    @POST("user/verify")
    @Nullable
    Object getVerify(@Body @NotNull String email, @NotNull Continuation<? super Login> continuation);

    @Headers("Content-Type: application/json")
    @PUT("user/password")
    @Nullable
    Object getPassword(@Body @NotNull String password, @NotNull Continuation<? super Response<Payment>> continuation);

    /**
     * The bio is sent in the path, not the body, so it goes through URL path encoding.
     */
    @Headers("Content-Type: application/json")
    @PUT("user/bio/{bios}")
    @Nullable
    Object getBio(@Path("bios") @NotNull String bios, @NotNull Continuation<? super Response<Payment>> continuation);

    /**
     * The id segment is filled from the parameter named book.
     */
    @GET("admin/buy/all/{id}")
    @Nullable
    Object getBuyDescription(@Path("id") @NotNull String book,
            @NotNull Continuation<? super Response<List<HistoryData>>> continuation);

    @GET("books/buy/{id}")
    @Nullable
    Object getBuyBook(@Path("id") @NotNull String book,
            @NotNull Continuation<? super Response<BookDescription>> continuation);

    /**
     * The caller supplies the whole relative path. One method can therefore serve any endpoint
     * that takes an offset and returns a list of books.
     */
    @GET("{name}")
    @Nullable
    Object getBook(@Path("name") @NotNull String path, @Query("offset") int offset,
            @NotNull Continuation<? super Response<List<Book>>> continuation);

    @GET("books/pages/{id}")
    @Nullable
    Object getPage(@Path("id") @NotNull String id, @NotNull Continuation<? super Response<List<Page>>> continuation);

    /**
     * The caller picks the segment after books/, and the server answers with a Boolean.
     */
    @GET("books/{name}/{id}")
    @Nullable
    Object getBookmark(@Path("name") @NotNull String path, @Path("id") @NotNull String id,
            @NotNull Continuation<? super Response<Boolean>> continuation);

    @GET("books/description/{id}/{uid}")
    @Nullable
    Object getBookDescription(@Path("id") @NotNull String id, @Path("uid") @NotNull String uid,
            @NotNull Continuation<? super Response<BookDescription>> continuation);

    /**
     * Offset is sent as a query parameter for paging through the category's books.
     */
    @GET("categories/{id}")
    @Nullable
    Object getBookId(@Path("id") @NotNull String id, @Query("offset") int offset,
            @NotNull Continuation<? super Response<List<Book>>> continuation);

    @GET("books/author/{id}")
    @Nullable
    Object getAuthorId(@Path("id") @NotNull String id, @Query("offset") int offset,
            @NotNull Continuation<? super Response<AuthorProfile>> continuation);

    @GET("ads")
    @Nullable
    Object getAds(@NotNull Continuation<? super Response<Ads>> continuation);

    /**
     * Offset is a query parameter, so each page is requested separately.
     */
    @GET("books/paymentall")
    @Nullable
    Object getPaymentAll(@Query("offset") int offset, @NotNull Continuation<? super Response<List<Payment>>> continuation);

    /**
     * Offset pages through the follow list in the same way as the other paged calls.
     */
    @GET("user/follow")
    @Nullable
    Object getFollow(@Query("offset") int offset, @NotNull Continuation<? super Response<List<UserProfile>>> continuation);

    @GET("home")
    @Nullable
    Object getHome(@NotNull Continuation<? super Response<Home>> continuation);

    @GET("user")
    @Nullable
    Object getProfile(@NotNull Continuation<? super Response<Profile>> continuation);
}
