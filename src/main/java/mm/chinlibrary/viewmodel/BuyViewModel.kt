/*
 * Loads a paged list of HistoryData for an id from PostsService and exposes it to Compose. Calling
 * data(id, true) resets paging and replaces the list, while data(id, false) requests the next page
 * at offset count and appends it through addAll. Requests run on a private supervisor scope, which
 * onCleared cancels. historyObjects holds the list, and data republishes it through
 * viewModelScope.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.posts.HistoryData
import mm.chinlibrary.network.posts.NetworkResponse

class BuyViewModel : ViewModel() {
    /**
     * Paging offset sent in the request path. After a first page of 20 items it is 20, so the next
     * call asks for "id/20".
     */
    var count = 0
    private val service = PostsService.create()
    private val scope = CoroutineScope(SupervisorJob())
    val historyObjects = MutableStateFlow<List<HistoryData>>(value = emptyList())
    /**
     * Keeps the upstream shared for 5000 ms after the last collector leaves, and starts as an
     * empty list.
     */
    val data = historyObjects.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    var error = mutableStateOf("0")
    private val isRefState = mutableStateOf(value = true)
    var isRef: Boolean
        get() = isRefState.value
        set(value) {
            isRefState.value = value
        }
    private val isFastState = mutableStateOf(value = true)
    var isFast: Boolean
        get() = isFastState.value
        set(value) {
            isFastState.value = value
        }
    private val isLoadState = mutableStateOf(value = true)
    var isLoad: Boolean
        get() = isLoadState.value
        set(value) {
            isLoadState.value = value
        }
    private val countAllState = mutableStateOf(value = 0)
    var countAll: Int
        get() = countAllState.value
        set(value) {
            countAllState.value = value
        }

    /**
     * With load true, count is reset before launch, so the request path uses offset 0.
     */
    fun data(id: String, load: Boolean) {
        if (load) {
            isLoad = false
            isRef = true
            count = 0
        } else {
            isLoad = true
        }
        scope.launch {
            val response = service.getBuyDescription("$id/$count")
            when (response) {
                is NetworkResponse.Success -> {
                    if (load) {
                        // Set rather than added, because the list is replaced and the offset must
                        // match its new size.
                        count = response.data?.response?.size ?: 0
                        historyObjects.value = response.data?.response ?: emptyList()
                        countAll = response.data?.count ?: 0

                    } else {
                        response.data?.response?.let { addAll(it) }
                    }
                    // "0" means no error. On failure the response's error text is stored instead.
                    error.value = "0"
                    // The flags stay as they were for 500 ms after the list changes, while the
                    // failure branch clears them at once.
                    delay(500)
                    isLoad = false
                    isRef = false
                }

                else -> {
                    // Stores the response's error text, which the success path later resets to
                    // "0".
                    error.value = response.error
                    isRef = false
                    isLoad = false
                }
            }
        }
    }

    // Appends the page, retrying until the state flow accepts the new list
    private fun addAll(element: List<HistoryData>) {
        var oldList: List<HistoryData>
        var newList: List<HistoryData>
        // compareAndSet fails if another writer changed the value after it was read, so the append
        // is rebuilt from the fresh list.
        do {
            oldList = historyObjects.value
            newList = oldList + element
        } while (!historyObjects.compareAndSet(oldList, newList))
        // Advances the offset by the page size, so the next request starts past the appended
        // items.
        count += element.size
    }

    /**
     * The custom scope is not tied to the ViewModel, so it is cancelled here to stop pending
     * requests.
     */
    override fun onCleared() {
        scope.cancel()
    }
}
