/*
 * Loads the general book list page by page: construction triggers a refresh, and each data call
 * fetches one page at the current offset on a private scope, replacing or appending to the list
 * exposed as homeData. Compose flags report refresh progress, errors, remaining pages and the
 * server's total.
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

class BookViewModel : ViewModel() {
    private val homeObjects: MutableStateFlow<List<Book>> = MutableStateFlow(listOf())
    val homeData = homeObjects.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = listOf()
    )
    /**
     * Running offset passed to getBook; it is reset to 0 on refresh and advanced by each page's
     * size.
     */
    private var count: Int = 0
    private val scope = CoroutineScope(SupervisorJob())
    private val service: PostsService = PostsService.create()
    var isRef by mutableStateOf(true)
    var hasMorePages by mutableStateOf(true)
    var isLoad by mutableStateOf(true)
    var isError by mutableStateOf(false)
    var countAll by mutableStateOf(0)

    init {
        // Runs the first fetch so the list starts loading as soon as the model exists.
        data(true)
    }

    fun data(refresh: Boolean) {
        if (refresh) {
            isRef = true
            count = 0
            hasMorePages = true
        }
        scope.launch {
            val response = service.getBook("books", count)
            if (response is NetworkResponse.Success) {
                val list = response.data?.response ?: emptyList()
                if (!refresh) {
                    delay(500)
                    addAll(list)
                    isRef = false
                    isLoad = true
                } else {
                    homeObjects.value = list
                    // The offset becomes the size of the first page, so with 20 books the next
                    // non-refresh call asks from 20.
                    count = homeObjects.value.size
                    hasMorePages = true
                    delay(500)
                    isRef = false
                    isLoad = true
                }
                countAll = response.data?.count ?: 0
                isError = false
            } else {
                delay(500)
                isError = true
                isRef = false
            }
        }
    }

    private fun addAll(list: List<Book>) {
        count += list.size
        // This compares with countAll from the previous response, since this response's count is
        // stored only after addAll returns.
        if (count >= countAll) {
            hasMorePages = false
        }
        scope.launch {
            homeObjects.update {
                it + list
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
