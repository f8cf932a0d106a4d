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
     * pdflink is written out in full, so changing Url does not change it.
     */
    const val pdflink = "https://library.example/api/pdf/"
    const val Url = "https://library.example/api/"
    const val imageUser = "${Url}images/user/"
    const val imagePayment = "${Url}images/payment/"
    const val imageBook = "${Url}images/book/"
    const val imageAds = "${Url}images/ads/"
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
