package mm.chinlibrary.network.api

import de.jensklingenberg.ktorfit.Ktorfit
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object ApiClient {
    /**
     * The server's address: the "chinlibrary.api.url" setting (a system property) where one is
     * set, as the start command and the tests set it, else the app's own server. The links below
     * follow it.
     */
    val Url: String
        get() = System.getProperty("chinlibrary.api.url") ?: "https://library.example/api/"
    val pdflink get() = "${Url}pdf/"
    val imageUser get() = "${Url}images/user/"
    val imagePayment get() = "${Url}images/payment/"
    val imageBook get() = "${Url}images/book/"
    val imageAds get() = "${Url}images/ads/"
    var ktorfit: Ktorfit? = null

    fun getClient(): Ktorfit {
        val httpClient = HttpClient {
            install(ContentNegotiation) {
                // Lenient parsing with ignored unknown keys means extra response fields do not
                // fail decoding.
                json(Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                }, contentType = ContentType.Application.Json)
            }
            install(DefaultRequest) {
                // The token comes from TokenManager; when none is set, getToken() returns "null",
                // so the header reads "Bearer null".
                header(HttpHeaders.Authorization, "Bearer ${TokenManager.getToken()}")
            }
        }
        val ktorfit = Ktorfit.Builder().baseUrl(Url).httpClient(httpClient).build()
        // Each call builds a new HttpClient and replaces the stored ktorfit.
        ApiClient.ktorfit =ktorfit
        return ktorfit
    }
}
