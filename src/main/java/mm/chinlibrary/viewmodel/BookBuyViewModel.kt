/*
 * Pages a book list from the "books/author" endpoint into a flow that Compose reads as homeData,
 * with Compose state flags for refresh, loading and whether more pages remain. data(true) resets
 * the offset and replaces the list, while data(false) fetches from the current offset and appends
 * through addAll. Requests run on a separate supervisor scope that onCleared cancels.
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
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.NetworkResponse

class BookBuyViewModel : ViewModel() {
    private val homeObjects = MutableStateFlow(emptyList<Book>())

    var isRef by mutableStateOf(true)

    var hasMorePages by mutableStateOf(true)

    var isLoad by mutableStateOf(true)

    var countAll by mutableStateOf(0)

    /**
     * Offset sent with each request, kept equal to the number of books loaded so far.
     */
    private var count = 0

    private val scope = CoroutineScope(SupervisorJob())

    private val service = PostsService.create()

    init {
        data(true)
    }

    fun data(refresh: Boolean) {
        if (refresh) {
            isRef = true
            count = 0
            hasMorePages = true
        }

        scope.launch {
            when (val result = service.getBook("books/author", count)) {
                is NetworkResponse.Success -> {
                    val data = result.data?.response ?: emptyList()
                    if (!refresh) {
                        delay(500)
                        addAll(data)
                        isRef = false
                        isLoad = true
                    } else {
                        homeObjects.value = data
                        // After a refresh the offset becomes the first page's size, e.g. 20 books
                        // gives offset 20.
                        count = homeObjects.value.size
                        hasMorePages = true
                        delay(500)
                        isRef = false
                        isLoad = true
                    }
                    // The total is stored only after the list update, so addAll compares against
                    // the previous response's count.
                    countAll = result.data?.count ?: 0
                }

                else -> {
                    isRef = false
                    isLoad = true
                }
            }
        }
    }

    private fun addAll(new: List<Book>) {
        count += new.size
        // For example, count 40 with countAll 40 stops paging, and a countAll of 0 stops it on the
        // first append.
        if (count >= countAll) hasMorePages = false
        scope.launch {
            homeObjects.update {
                it + new
            }
        }
    }

    /**
     * Collection of the source flow continues for five seconds after the last subscriber leaves.
     */
    val homeData = homeObjects.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    override fun onCleared() {
        scope.cancel()
    }
}
