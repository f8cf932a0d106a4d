/*
 * Loads a paged list of books for one id and exposes it to the UI. data(true, id) resets paging
 * and replaces the list, while data(false, id) fetches the next page and appends it through
 * addAll. The count of books held so far goes as the second argument of each request. Results flow
 * through homeObjects into homeData, and the Compose state flags are updated when each response
 * arrives. Requests run on a private scope that onCleared cancels.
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

class BookIdViewModel : ViewModel() {

    private var count = 0
    private val homeObjects = MutableStateFlow<List<Book>>(emptyList())
    val homeData: StateFlow<List<Book>> = homeObjects
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * Kept apart from viewModelScope, so work launched here stops only through the cancel in
     * onCleared.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()
    var isRef by mutableStateOf(true)
    var hasMorePages by mutableStateOf(true)
    var isLoad by mutableStateOf(true)
    var countAll by mutableStateOf(0)

    fun data(load: Boolean, id: String){
        if (load){
            isRef = true
            count = 0
            hasMorePages = true
        }
        scope.launch {
            val response = service.getBookId(id, count)
            if (response is NetworkResponse.Success) {
                if (!load){
                    delay(500)
                    addAll(response.data?.response ?: emptyList())
                    isRef = false
                    isLoad = true
                } else {
                    homeObjects.value = response.data?.response ?: emptyList()
                    // count tracks the books actually received: a first page of 10 books means the
                    // next call passes 10.
                    count = homeObjects.value.size
                    hasMorePages = true
                    delay(500)
                    isRef = false
                    isLoad = true
                }
                // countAll is written after addAll has run, so the hasMorePages check in addAll
                // compares against the total from the previous response.
                countAll = response.data?.count?:0
            } else {
                isRef = false
                isLoad = true
            }
        }
    }
    private fun addAll(newBooks: List<Book>) {
        count += newBooks.size
        // Example: countAll is 25, count is 20 and a page of 5 arrives, so count becomes 25 and,
        // since 25 >= 25, hasMorePages turns false.
        if (count >= countAll) hasMorePages = false
        scope.launch {
            homeObjects.update { oldBooks ->
                oldBooks + newBooks
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
