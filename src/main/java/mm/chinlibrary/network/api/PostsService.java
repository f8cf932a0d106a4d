package mm.chinlibrary.network.api;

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
import mm.chinlibrary.network.posts.NetworkLoginResponse;
import mm.chinlibrary.network.posts.NetworkResponse;
import mm.chinlibrary.network.posts.Page;
import mm.chinlibrary.network.posts.Payment;
import mm.chinlibrary.network.posts.Profile;
import mm.chinlibrary.network.posts.UserProfile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending service that returns NetworkResponse wrappers instead of Api's Response. The verify,
 * signup and login calls use NetworkLoginResponse instead.
 */
public interface PostsService {
  /**
   * Static handle to the companion, so Java callers can write PostsService.COMPANION.create().
   */
  @NotNull
  Companion COMPANION = Companion.INSTANCE;

  @Nullable
  Object getProfile(@NotNull Continuation<? super NetworkResponse<Profile>> continuation);

  @Nullable
  Object getFollow(int offset, @NotNull Continuation<? super NetworkResponse<List<UserProfile>>> continuation);

  @Nullable
  Object getAds(@NotNull Continuation<? super NetworkResponse<Ads>> continuation);

  @Nullable
  Object getPaymentAll(int offset, @NotNull Continuation<? super NetworkResponse<List<Payment>>> continuation);

  @Nullable
  Object getAuthorId(@NotNull String id, int offset, @NotNull Continuation<? super NetworkResponse<AuthorProfile>> continuation);

  @Nullable
  Object getBookId(@NotNull String id, int offset, @NotNull Continuation<? super NetworkResponse<List<Book>>> continuation);

  @Nullable
  Object getBookDescription(@NotNull String id, @NotNull String uid,
      @NotNull Continuation<? super NetworkResponse<BookDescription>> continuation);

  /**
   * The server's Boolean answer comes back inside a NetworkResponse.
   */
  @Nullable
  Object getBookmark(@NotNull String path, @NotNull String id,
      @NotNull Continuation<? super NetworkResponse<Boolean>> continuation);

  /**
   * The caller supplies the path, as with Api.getBook, and offset selects the page.
   */
  @Nullable
  Object getBook(@NotNull String path, int offset, @NotNull Continuation<? super NetworkResponse<List<Book>>> continuation);

  @Nullable
  Object getPage(@NotNull String path, @NotNull Continuation<? super NetworkResponse<List<Page>>> continuation);

  @Nullable
  Object getBuyBook(@NotNull String id, @NotNull Continuation<? super NetworkResponse<BookDescription>> continuation);

  @Nullable
  Object getBuyDescription(@NotNull String id, @NotNull Continuation<? super NetworkResponse<List<HistoryData>>> continuation);

  @Nullable
  Object getBio(@NotNull String bio, @NotNull Continuation<? super NetworkResponse<Payment>> continuation);

  @Nullable
  Object getPassword(@NotNull String password, @NotNull Continuation<? super NetworkResponse<Payment>> continuation);

  /**
   * Verify, signup and login share the login response wrapper, unlike the other calls.
   */
  @Nullable
  Object getVerify(@NotNull String email, @NotNull Continuation<? super NetworkLoginResponse<Login>> continuation);

  @Nullable
  Object getPayment(@NotNull MultiPartFormDataContent form, int height, int width,
      @NotNull Continuation<? super NetworkResponse<Payment>> continuation);

  @Nullable
  Object getUserPhoto(@NotNull MultiPartFormDataContent form,
      @NotNull Continuation<? super NetworkResponse<Payment>> continuation);

  @Nullable
  Object getSignup(@NotNull String email, @NotNull Continuation<? super NetworkLoginResponse<Login>> continuation);

  @Nullable
  Object getLogin(@NotNull String email, @NotNull Continuation<? super NetworkLoginResponse<Login>> continuation);

  @Nullable
  Object getHome(@NotNull Continuation<? super NetworkResponse<Home>> continuation);

  final class Companion {
    public static final Companion INSTANCE = new Companion();

    @NotNull
    public final PostsService create() {
      return new PostsServiceImpl(ApiClient.INSTANCE.getClient());
    }
  }
}
