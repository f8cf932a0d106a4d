/*
 * Loads a paged list of UserProfile from getFollow, and the first load starts when the model is
 * built. Calling data(true) resets count and hasMorePages and then replaces the list. Calling
 * data(false) fetches from offset count, waits 500 ms and appends through addAll. addAll runs in
 * its own coroutine on the same scope, and it clears hasMorePages once count reaches countAll, the
 * total stored from each successful response. Compose reads isRef, isLoad and hasMorePages as
 * state.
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
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.UserProfile

class FollowViewModel : ViewModel() {
    /**
     * Offset passed to getFollow. After a replace it equals the list size.
     */
    var count = 0
    private val homeObjects = MutableStateFlow<List<UserProfile>>(value = emptyList())
    val homeData =
        homeObjects.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()
    private val isRefState = mutableStateOf(value = true)
    var isRef: Boolean
        get() = isRefState.value
        set(value) {
            isRefState.value = value
        }
    private val hasMorePagesState = mutableStateOf(value = true)
    var hasMorePages: Boolean
        get() = hasMorePagesState.value
        set(value) {
            hasMorePagesState.value = value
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
     * Starts the first fetch with count 0 as soon as the model is created.
     */
    init {
        data(load = true)
    }

    fun data(load: Boolean) {
        if (load) {
            isRef = true
            count = 0
            hasMorePages = true
        }
        scope.launch {
            val response = service.getFollow(count)
            when (response) {
                is NetworkResponse.Success -> {
                    val data = response.data?.response ?: emptyList()
                    if (load) {
                        homeObjects.value = data
                        // Taken from the list size so the next append requests past every held
                        // item.
                        count = homeObjects.value.size
                        hasMorePages = true
                        delay(500)
                        isRef = false
                        isLoad = true
                    } else {
                        // The wait comes before the append, so the new items appear only after 500
                        // ms.
                        delay(500)
                        addAll(data)
                        isRef = false
                        isLoad = true
                    }
                    // Missing count defaults to 0. addAll compares against this value to decide
                    // whether pages remain.
                    countAll = response.data?.count ?: 0
                }

                else -> {
                    // A failed request leaves the list, count and hasMorePages unchanged and only
                    // clears the refresh flag.
                    isRef = false
                    isLoad = true
                }
            }
        }
    }

    // Appends the page, retrying until the state flow accepts the new list
    private fun addAll(element: List<UserProfile>) {
        // Launched separately, so data's branch continues without waiting for the append.
        scope.launch {
            var oldList: List<UserProfile>
            var newList: List<UserProfile>
            do {
                oldList = homeObjects.value
                newList = oldList + element
            } while (!homeObjects.compareAndSet(oldList, newList))
            count += element.size
            // With countAll 45 and count 40, a page of 5 makes count 45, and 45 >= 45 sets
            // hasMorePages false. Only a load reset sets it true again.
            if (count >= countAll) {
                hasMorePages = false
            }
        }
    }

    /**
     * Cancels pending requests and appends, because the scope is independent of viewModelScope.
     */
    override fun onCleared() {
        scope.cancel()
    }
}
