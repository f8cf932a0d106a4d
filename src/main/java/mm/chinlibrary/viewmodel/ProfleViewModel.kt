/*
 * Holds the state for a user's profile screen: bookmarked books, bought books, payment history and
 * the user record. Each lives in a private MutableStateFlow and is exposed through a stateIn flow
 * that stays active five seconds after its last collector leaves. Construction calls data(), which
 * fetches the profile once and fills all four flows along with the Compose count fields. Photo,
 * bio and password calls post to the service and report back through message and isLoad.
 * addPayment and addBuybook add an entry locally without refetching, and onCleared cancels the
 * private scope these calls run on.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.request.forms.MultiPartFormDataContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.network.posts.UserProfile

class ProfleViewModel : ViewModel() {

    private val bookMarker = MutableStateFlow<List<Book>>(listOf())
    /**
     * Collectors see an empty list here until data() writes a successful response.
     */
    val bookMarkerData = bookMarker.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = listOf()
    )
    private val bookBuy = MutableStateFlow<List<Book>>(listOf())
    val bookBuyData = bookBuy.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = listOf()
    )

    private val paymentHistory = MutableStateFlow<List<Payment>>(listOf())
    val paymentHistoryData = paymentHistory.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        listOf()
    )

    private val user = MutableStateFlow<UserProfile?>(null)
    val userData = user.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * Jobs started here are not tied to viewModelScope; onCleared cancels them when the
     * ViewModel is cleared. SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()

    /**
     * These counts are copied from the count fields of the response, not from list sizes, so they
     * can differ from the list lengths; the add methods raise them by one.
     */
    var bookMarkerCount by mutableStateOf(0)
    var paymentHistoryCount by mutableStateOf(0)
    var bookBuyCount by mutableStateOf(0)

    /**
     * Starts true so the first load shows as refreshing, and drops to false after data() finishes
     * either way.
     */
    var isRef by mutableStateOf(true)
    /**
     * Starts true and is set true again by a failed profile load; only the upload, bio and
     * password calls set it back to false.
     */
    var isLoad by mutableStateOf(true)
    /**
     * Set only by a failed data() call; nothing in this class resets it.
     */
    var isError by mutableStateOf(false)

    var message by mutableStateOf("")

    init {
        data()
    }

    fun data() {
        isRef = true
        scope.launch {
            when (val response = service.getProfile()) {
                is NetworkResponse.Success -> {
                    // A Success with null data or response leaves every flow, count and the stored
                    // point unchanged; a missing section becomes an empty list with count 0.
                    response.data?.response?.let {
                        bookMarker.value =
                            it.bookmark?.data ?: listOf()
                        bookMarkerCount = it.bookmark?.count ?: 0
                        bookBuy.value =
                            it.buybook?.data ?: listOf()
                        bookBuyCount = it.buybook?.count ?: 0
                        paymentHistory.value =
                            it.payment?.data ?: listOf()
                        paymentHistoryCount = it.payment?.count ?: 0
                        user.value = it.user
                        // Stores 0 points when the response has no user.
                        TokenManager.setPoint(it.user?.point ?: 0)
                    }
                    // Keeps the refresh state visible for half a second after the response
                    // arrives.
                    delay(500)
                    isRef = false
                }

                else -> {
                    delay(500)
                    isRef = false
                    isError = true
                    isLoad = true
                }
            }
        }
    }

    fun getPhotoUpload(multipartBody: MultiPartFormDataContent) {
        isLoad = true
        scope.launch {
            when (val response = service.getUserPhoto(multipartBody)) {
                is NetworkResponse.Success -> {
                    // With null data the message is left as it was, but isLoad is still cleared
                    // below.
                    response.data?.let {
                        TokenManager.setPhoto(it.message.toString())
                        message = "Photo upload success..."
                    }
                    isLoad = false
                }

                else -> {
                    message = "Photo upload fail..."
                    isLoad = false
                }

            }
        }

    }

    fun getBio(bio: String) {
        isLoad = true
        scope.launch {
            when (val response = service.getBio(bio)) {
                is NetworkResponse.Success -> {
                    message = response.data?.message.toString()
                    // The local bio changes only after the server accepts it, so a failed call
                    // leaves the shown bio as it was.
                    getBioUpdate(bio)
                    isLoad = false
                }

                else -> {
                    message = response.data?.message.toString()
                    isLoad = false
                }

            }
        }
    }

    private fun getBioUpdate(bio: String) {
        viewModelScope.launch {
            // If no user has been loaded yet, this copy yields null and user stays null.
            user.value = user.value?.copy(
                bio = bio
            )
        }
    }


    fun addPayment(payment: Payment) {
        scope.launch {

            // The loop retries if another coroutine replaced the list between the read and
            // compareAndSet, so concurrent adds keep every entry; [p1, p2] becomes [payment, p1,
            // p2].
            do {
                val oldPaymentHistory = paymentHistory.value
                val newPaymentHistory = listOf(payment) + oldPaymentHistory
            } while (!paymentHistory.compareAndSet(oldPaymentHistory, newPaymentHistory))
            // This increment sits outside the compare-and-set and is not tied to the list update.
            paymentHistoryCount += 1

        }
    }

    fun addBuybook(book: Book) {
        scope.launch {

            // Uses the same prepend-and-retry loop as addPayment.
            do {
                val oldBookBuy = bookBuy.value
                val newBookBuy = listOf(book) + oldBookBuy
            } while (!bookBuy.compareAndSet(oldBookBuy, newBookBuy))
            bookBuyCount += 1

        }
    }


    fun getPassword(password: String) {
        isLoad = true
        scope.launch {
            when (val response = service.getPassword(password)) {
                is NetworkResponse.Success -> {
                    message = response.data?.message.toString()
                    isLoad = false
                }

                else -> {
                    message = response.data?.message.toString()
                    isLoad = false
                }

            }
        }
    }

    override fun onCleared() {
        // Cancels unfinished launches on the private scope.
        scope.cancel()
    }
}
