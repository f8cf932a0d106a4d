/*
 * Loads an author's books page by page from PostsService and exposes them as a StateFlow, plus
 * Compose state for loading flags, follow status, follower count and bio. data() fetches the page
 * at offset count: a refresh resets the offset and replaces the list, otherwise the page is
 * appended through addAll. toggleFollow updates follow and followCount from the bookmark endpoint.
 * All requests run in a private scope that onCleared cancels.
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

class AuthorProfleViewModel : ViewModel() {
    private val book = MutableStateFlow<List<Book>>(emptyList())
    /**
     * The upstream stays active for 5 seconds after the last collector leaves, so a brief UI
     * detach keeps the list without restarting sharing.
     */
    val bookData: StateFlow<List<Book>> = book.stateIn(viewModelScope,initialValue = emptyList(), started = SharingStarted.WhileSubscribed(5000))
    /**
     * A separate scope with SupervisorJob, so one failed request does not cancel the others.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()
    private var count = 0
    var isRef by mutableStateOf(true)
    var hasMorePages by mutableStateOf(true)
    var isLoad by mutableStateOf(true)
    var countAll by mutableStateOf(0)
    var isFast by mutableStateOf(true)
    var isFollowLoad by mutableStateOf(false)
    var follow by mutableStateOf(false)
    var followCount by mutableStateOf(0)
    var bio by mutableStateOf("")

    fun data(isRefresh: Boolean, id: String) {
        if (isRefresh) {
            isRef = true
            count = 0
            hasMorePages = true
        }

        scope.launch {
            // count is the paging offset: 0 after a refresh, then the number of books loaded so
            // far.
            when (val result = service.getAuthorId(id, count)) {
                is NetworkResponse.Success -> {
                    val books = result.data?.response?.book ?: emptyList()

                    if(isRefresh) {
                        book.value = books
                        // After a refresh the next offset is the size of the first page, for
                        // example 20.
                        count = book.value.size
                        hasMorePages = true
                        delay(500)
                        isRef = false
                        isLoad = true
                        isFast = false
                    }else{
                        delay(500)
                        addAll(books)
                        isRef = false
                        isLoad = true
                        isFast = false
                    }

                    result.data?.let {
                        it.response?.let { x ->
                            follow = x.follow
                            bio = "${x.bio}"
                            followCount = x.followCount
                        }
                    }

                    // Total books reported by the server, or 0 when the body is missing.
                    countAll = result.data?.count ?: 0
                }
                else -> {
                    // On failure the flags are cleared just as on success, and the book list is
                    // left unchanged.
                    isRef = false
                    isLoad = true
                    isFast = false
                }
            }
        }
    }

    fun addAll(newBooks: List<Book>) {
        count += newBooks.size

        // countAll still holds the previous response's total here; for example, with count 20 plus
        // 10 new and countAll 30, paging stops.
        if (count >= countAll) hasMorePages = false

        scope.launch {
            book.update { current ->
                current + newBooks
            }
        }
    }

    fun toggleFollow(id: String) {
        isFollowLoad = true
        scope.launch {
            val result = service.getBookmark("follow",id)
            when (result) {
                is NetworkResponse.Success -> {

                    result.data?.let { x ->
                        x.response
                    }?.let {
                        // The response is the new follow state; the count moves by one to match
                        // it.
                        follow = it
                        if(it) followCount++ else followCount--
                    }

                    delay(500)
                    isFollowLoad = false
                }
                else -> { isFollowLoad = false }
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
