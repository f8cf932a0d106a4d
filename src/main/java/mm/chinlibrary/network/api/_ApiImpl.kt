/*
 * Implements Api by turning each suspend call into an HTTP request against the Ktorfit instance's
 * base URL, which KtorfitConverterHelper runs and converts into the declared return type. Every
 * method follows one path: describe the expected result with TypeData, set the HTTP method and
 * URL, add an offset query parameter, a body or a Content-Type header where the endpoint needs
 * them, then force the converted result non-null. The only shared state is the Ktorfit instance
 * and the helper built from it, so the methods have no required call order.
 */
package mm.chinlibrary.network.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.encodeURLPath
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo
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

@Suppress("UNCHECKED_CAST", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_WARNING", "REDUNDANT_PROJECTION", "USELESS_CAST")
class _ApiImpl(
  private val _ktorfit: Ktorfit,
) : Api {
  /**
   * Built once from _ktorfit and reused by every method to execute requests and convert their
   * responses into the TypeData-described type.
   */
  private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(_ktorfit)

  override suspend fun getAds(): Response<Ads> {
    // The trailing !! turns a null conversion result into a NullPointerException, so callers get
    // either a Response<Ads> or an exception, never null; every method below relies on the same
    // assertion.
    val _request: Response<Ads> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Ads>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        // URLs are built by plain string concatenation, so baseUrl must end with "/" for "ads" to
        // become its own path segment; without it the text is glued onto the last segment of the
        // base.
        takeFrom(_ktorfit.baseUrl + "ads")
      }
    }!!
    return _request
  }

  /**
   * Same shape as getAds, differing only in path and result type.
   */
  override suspend fun getHome(): Response<Home> {
    val _request: Response<Home> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Home>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "home")
      }
    }!!
    return _request
  }

  /**
   * The whole path after the base URL comes from key, so callers pick the endpoint.
   */
  override suspend fun getBook(key: String, offset: Int): Response<List<Book>> {
    val _request: Response<List<Book>> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<List<Book>>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        // encodeURLPath escapes unsafe characters but keeps "/", so a key with slashes still spans
        // several path segments here.
        takeFrom(_ktorfit.baseUrl + key.encodeURLPath())
      }
      // The offset is sent as a query parameter, e.g. offset 20 gives "?offset=20"; the server is
      // expected to page from it.
      parameter("offset", offset.toString())
    }!!
    return _request
  }

  override suspend fun getPaymentAll(offset: Int): Response<List<Payment>> {
    val _request: Response<List<Payment>> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<List<Payment>>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "books/paymentall")
      }
      parameter("offset", offset.toString())
    }!!
    return _request
  }

  /**
   * Category listing: key becomes the single segment after "categories/".
   */
  override suspend fun getBookId(key: String, offset: Int): Response<List<Book>> {
    val _request: Response<List<Book>> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<List<Book>>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "categories/" + key.encodeURLPath())
      }
      parameter("offset", offset.toString())
    }!!
    return _request
  }

  /**
   * Author route: key follows "books/author/" and paging again uses offset.
   */
  override suspend fun getAuthorId(key: String, offset: Int): Response<AuthorProfile> {
    val _request: Response<AuthorProfile> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<AuthorProfile>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "books/author/" + key.encodeURLPath())
      }
      parameter("offset", offset.toString())
    }!!
    return _request
  }

  override suspend fun getBookDescription(key: String, subKey: String): Response<BookDescription> {
    val _request: Response<BookDescription> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<BookDescription>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        // Two caller values become two path segments joined by "/", e.g. key "7" and subKey "3"
        // give "books/description/7/3".
        takeFrom(_ktorfit.baseUrl + "books/description/" + key.encodeURLPath() + "/" +
            subKey.encodeURLPath())
      }
    }!!
    return _request
  }

  override suspend fun getBuyBook(key: String): Response<BookDescription> {
    val _request: Response<BookDescription> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<BookDescription>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "books/buy/" + key.encodeURLPath())
      }
    }!!
    return _request
  }

  /**
   * Both key and subKey are caller-supplied path segments directly under "books/"; the result is a
   * Boolean wrapped in Response.
   */
  override suspend fun getBookmark(key: String, subKey: String): Response<Boolean> {
    val _request: Response<Boolean> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Boolean>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "books/" + key.encodeURLPath() + "/" + subKey.encodeURLPath())
      }
    }!!
    return _request
  }

  override suspend fun getProfile(): Response<Profile> {
    val _request: Response<Profile> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Profile>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user")
      }
    }!!
    return _request
  }

  /**
   * Returns every page for the book in key; no offset is sent, so there is no paging here.
   */
  override suspend fun getPage(key: String): Response<List<Page>> {
    val _request: Response<List<Page>> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<List<Page>>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "books/pages/" + key.encodeURLPath())
      }
    }!!
    return _request
  }

  /**
   * Unlike most methods, the result is a bare Login rather than a Response wrapper.
   */
  override suspend fun getLogin(body: String): Login {
    val _request: Login = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Login>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("POST")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/login")
      }
      // body is sent exactly as given, so the caller must already have serialized it to JSON text;
      // the header below declares it as JSON.
      setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }!!
    return _request
  }

  /**
   * Same request shape as getLogin, only the path differs.
   */
  override suspend fun getVerify(body: String): Login {
    val _request: Login = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Login>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("POST")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/verify")
      }
      setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }!!
    return _request
  }

  /**
   * POST with no body; the only caller data travels as the path segment after "user/".
   */
  override suspend fun getSignup(key: String): Login {
    val _request: Login = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Login>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("POST")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/" + key.encodeURLPath())
      }
      headers {
        append("Content-Type", "application/json")
      }
    }!!
    return _request
  }

  /**
   * id and subId are path segments; content is the multipart form built by the caller.
   */
  override suspend fun getPayment(
    content: MultiPartFormDataContent,
    id: Int,
    subId: Int,
  ): Response<Payment> {
    val _request: Response<Payment> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Payment>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("POST")
      this.url {
        // The integers are converted to text before encoding, e.g. id 5 and subId 12 give
        // "payment/5/12".
        takeFrom(_ktorfit.baseUrl + "payment/" + id.toString().encodeURLPath() + "/" +
            subId.toString().encodeURLPath())
      }
      setBody(content)
      headers {
        append("Content-Type", "multipart/form-data")
      }
    }!!
    return _request
  }

  /**
   * Uploads the caller's multipart form to "user/photo"; the result is parsed as
   * Response<Payment>.
   */
  override suspend fun getUserPhoto(content: MultiPartFormDataContent): Response<Payment> {
    val _request: Response<Payment> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Payment>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("POST")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/photo")
      }
      setBody(content)
      headers {
        append("Content-Type", "multipart/form-data")
      }
    }!!
    return _request
  }

  /**
   * PUT carrying the bio text only in the path, so characters such as spaces are percent-encoded
   * by encodeURLPath.
   */
  override suspend fun getBio(key: String): Response<Payment> {
    val _request: Response<Payment> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Payment>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("PUT")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/bio/" + key.encodeURLPath())
      }
      headers {
        append("Content-Type", "application/json")
      }
    }!!
    return _request
  }

  /**
   * Paged list of user profiles, using the same offset query parameter as the book listings.
   */
  override suspend fun getFollow(offset: Int): Response<List<UserProfile>> {
    val _request: Response<List<UserProfile>> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<List<UserProfile>>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/follow")
      }
      parameter("offset", offset.toString())
    }!!
    return _request
  }

  /**
   * No offset is sent, so the server decides how many history entries come back.
   */
  override suspend fun getBuyDescription(key: String): Response<List<HistoryData>> {
    val _request: Response<List<HistoryData>> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<List<HistoryData>>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("GET")
      this.url {
        takeFrom(_ktorfit.baseUrl + "admin/buy/all/" + key.encodeURLPath())
      }
    }!!
    return _request
  }

  /**
   * PUT with a caller-serialized JSON string body, handled the same way as the login and verify
   * bodies.
   */
  override suspend fun getPassword(body: String): Response<Payment> {
    val _request: Response<Payment> = _helper.suspendRequest(
        TypeData.createTypeData(typeInfo = typeInfo<Response<Payment>>()),
    ) {
      this.method = io.ktor.http.HttpMethod.parse("PUT")
      this.url {
        takeFrom(_ktorfit.baseUrl + "user/password")
      }
      setBody(body)
      headers {
        append("Content-Type", "application/json")
      }
    }!!
    return _request
  }
}
