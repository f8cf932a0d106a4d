/*
 * Loads the book list from the "books/buybookall" endpoint one page at a time and exposes it to
 * the UI. data(true) starts again from offset 0 and replaces the list. data(false) asks for the
 * next page, using the running count as the offset, and hands the result to addAll. addAll moves
 * the count forward and clears hasMorePages. Compose state fields carry the refresh flag, the
 * loading flag and the server total next to the list flow.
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.NetworkResponse

class MyBookViewModel : ViewModel() {

    private val homeObjects = MutableStateFlow<List<Book>>(emptyList())
    /**
     * Shared in viewModelScope and kept active for five seconds after the last collector leaves,
     * so a short configuration change does not restart it.
     */
    val homeData: StateFlow<List<Book>> = homeObjects.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    /**
     * Number of books loaded so far, sent to the service as the offset of the next page.
     */
    private var count = 0
    var countAll by mutableStateOf(0)

    // Separate scope for the network and list-update coroutines
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()

    // To manage loading states
    var isRef by mutableStateOf(true)
    var hasMorePages by mutableStateOf(true)
    var isLoad by mutableStateOf(true)

    init {
        // The first full load starts as soon as the ViewModel is created.
        data(true)
    }

    // Fetch data and update the StateFlow
    fun data(load: Boolean) {
        if (load) {
            isRef = true
            count = 0
            hasMorePages = true
        }

        scope.launch {
            // count is read when this coroutine runs, so the offset is whatever value count holds
            // at that moment.
            service.getBook("books/buybookall", count).let { result ->
                when (result) {
                    is NetworkResponse.Success -> {
                        val newObjects = result.data?.response ?: emptyList()
                        if (!load) {
                            delay(500)
                            addAll(newObjects)
                            isRef = false
                            isLoad = true
                        } else {
                            // Directly update the StateFlow
                            homeObjects.value = newObjects
                            // After a reset the offset equals the first page's size, so the next
                            // data(false) asks for the items after it.
                            count = homeObjects.value.size
                            hasMorePages = true
                            delay(500)
                            isRef = false
                            isLoad = true
                        }
                        // Total reported by the server, or zero when the body or its count is
                        // null.
                        countAll = result.data?.count ?: 0
                    }

                    else -> {
                        // On any response that is not a success, the list and count stay as they
                        // were and only the indicators change.
                        isRef = false
                        isLoad = true
                    }
                }
            }
        }
    }

    // Appends items to the list and updates the paging state
    private fun addAll(newItems: List<Book>) {
        count += newItems.size
        // countAll still holds the previous response's total here, because data assigns it after
        // addAll returns. For example, 40 loaded plus a page of 5 against a total of 45 gives 45,
        // which ends paging.
        if (count >= countAll) {
            hasMorePages = false
        }
        scope.launch {
            homeObjects.update { current ->
                current + newItems
            }
        }
    }

    override fun onCleared() {
        // Stops fetches still running in the private scope; the framework cancels viewModelScope
        // itself.
        scope.cancel()
    }
}
