/*
 * Holds the book detail screen's state as Compose-observable flags and a message, plus five
 * nullable flows for the book, its pdf, author, category and description. data loads a book for an
 * id and uid, fills the flows from the non-null parts of the response and copies the access flags.
 * buyBook requests a purchase, replaces the pdf data, deducts the price from the stored points and
 * marks the book bought. getBookmark refreshes the bookmark flag. All requests run on a private
 * supervisor scope that onCleared cancels.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Author
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.Description
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.Pdf

class BookDetailViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed request from cancelling the others; because this scope is not
     * viewModelScope, only onCleared stops it.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()

    /**
     * Starts true, so the screen reads as loading until the first data request ends.
     */
    var isRef by mutableStateOf(true)
    /**
     * Starts true and stays true until a buyBook call completes.
     */
    var isBuyLoad by mutableStateOf(true)
    var isBookmarkLoad by mutableStateOf(false)
    var message by mutableStateOf("")

    /**
     * Cleared only after a successful data load and never set back to true here.
     */
    var isFast by mutableStateOf(true)
    var buy by mutableStateOf(false)
    var buyBook by mutableStateOf(false)
    var pdf by mutableStateOf(false)
    var pages by mutableStateOf(false)
    var devices by mutableStateOf(false)
    var payment by mutableStateOf(false)
    var bookmark by mutableStateOf(false)


    private val bookObjects = MutableStateFlow<Book?>(null)
    /**
     * WhileSubscribed(5000) keeps sharing for five seconds after the last collector leaves;
     * readers see null until a book arrives.
     */
    val bookData: StateFlow<Book?> = bookObjects.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private val pdfObjects = MutableStateFlow<Pdf?>(null)
    val pdfData: StateFlow<Pdf?> = pdfObjects.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private val authorObjects = MutableStateFlow<Author?>(null)
    val author: StateFlow<Author?> = authorObjects.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private val categoryObjects = MutableStateFlow<Category?>(null)
    val category: StateFlow<Category?> = categoryObjects.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private val descriptionObjects = MutableStateFlow<Description?>(null)
    val description: StateFlow<Description?> = descriptionObjects.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    fun data(id: String, uid: String) {
        isRef = true
        scope.launch {
            val result = service.getBookDescription(id, uid)
            if (result is NetworkResponse.Success) {
                // Null parts are skipped, so earlier values stay in their flows, while the six
                // flags are overwritten every time.
                result.data?.response?.let { bookDesc ->
                    bookDesc.description?.let { descriptionObjects.value = it }
                    bookDesc.author?.let { authorObjects.value = it }
                    bookDesc.categories?.let { categoryObjects.value = it }
                    bookDesc.pdfData?.let { pdfObjects.value = it }
                    bookDesc.book?.let { bookObjects.value = it }
                    buy = bookDesc.buy
                    pdf = bookDesc.pdf
                    pages = bookDesc.pages
                    devices = bookDesc.devices
                    payment = bookDesc.payment
                    bookmark = bookDesc.bookmark
                }
                // On success the loading flag clears after a 500 ms pause; on failure it clears at
                // once.
                delay(500)
                isRef = false
                isFast = false
            } else {
                isRef = false
            }
        }
    }


    fun buyBook(id: String, currentPoint: Int?) {
        isBuyLoad = true
        scope.launch {
            val result = service.getBuyBook(id)
            if (result is NetworkResponse.Success) {
                result.data?.response?.let { desc ->
                    desc.pdfData?.let { pdfObjects.value = it }
                    // A null currentPoint counts as 0, and a missing description as a price of 0.
                    val point = currentPoint ?: 0
                    // Deduct the book price from the user's points
                    val remaining = point - (desc.description?.price ?: 0)
                    // For example, 100 points and a price of 30 stores 70; a null currentPoint
                    // with a price of 40 stores -40, since nothing floors the result.
                    TokenManager.setPoint(remaining)
                    buy = desc.buy
                    pdf = desc.pdf
                    pages = desc.pages
                    // Set only when the response carries a body, and never reset by this class.
                    buyBook = true
                }
                delay(200)
                // toString on a missing message yields the text "null".
                message = result.data?.message.toString()
                isBuyLoad = false
            } else {
                isBuyLoad = false
                message = "Buy Book Error"
            }
        }
    }

    fun getBookmark(id: String) {
        isBookmarkLoad = true
        scope.launch {
            val result = service.getBookmark("bookmark", id)
            if (result is NetworkResponse.Success) {
                // The flag is replaced only when the response holds a value; otherwise the
                // previous bookmark state stays.
                result.data?.response?.let { bookmark = it }
                delay(500)
                isBookmarkLoad = false
            } else {
                message = "Bookmark Error"
                isBookmarkLoad = false
            }
        }
    }

    override fun onCleared() {
        // Cancelling the scope stops any request still running, so none of them writes state after
        // the ViewModel is cleared.
        scope.cancel()
    }
}
