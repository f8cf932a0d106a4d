/*
 * Loads the bookmarked books from the "books/bookmarkall" path in pages, starting with a full load
 * from init. data(true) resets paging and replaces the list, and data(false) appends the next page
 * through addAll. count, the running number of books held, is sent as the second argument of each
 * request. The list reaches the UI through homeData. The Compose flags are cleared after every
 * response, failures included.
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

class BookMarkAllViewModel : ViewModel() {

    private var count = 0
    private val homeObjects = MutableStateFlow<List<Book>>(emptyList())
    val homeData: StateFlow<List<Book>> = homeObjects
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()
    var isRef by mutableStateOf(true)
    var hasMorePages by mutableStateOf(true)
    var isLoad by mutableStateOf(true)
    var countAll by mutableStateOf(0)

    init {
        // Starts the first full load as soon as the ViewModel is created.
        data(true)
    }

    fun data(load: Boolean){
        if (load){
            isRef = true
            count = 0
            hasMorePages = true
        }
        scope.launch {
            val response = service.getBook("books/bookmarkall", count)
            if (response is NetworkResponse.Success) {
                if (!load){
                    delay(500)
                    addAll(response.data?.response ?: emptyList())
                    isRef = false
                    isLoad = true
                } else {
                    homeObjects.value = response.data?.response ?: emptyList()
                    count = homeObjects.value.size
                    hasMorePages = true
                    delay(500)
                    isRef = false
                    isLoad = true
                }
                countAll = response.data?.count?:0
            } else {
                // On failure the list and count stay as they were, and only the flags change.
                isRef = false
                isLoad = true
            }
        }
    }
    private fun addAll(newBooks: List<Book>) {
        count += newBooks.size
        // Once false, hasMorePages is set back to true only by a full load through data(true).
        if (count >= countAll) hasMorePages = false
        scope.launch {
            homeObjects.update { oldBooks ->
                oldBooks + newBooks
            }
        }
    }

    override fun onCleared() {
        // Cancels the private scope, so pending requests and the list updates launched on it stop.
        scope.cancel()
    }
}
