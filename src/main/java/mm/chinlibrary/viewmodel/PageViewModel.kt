/*
 * Loads a list of pages for an id from the posts service and exposes it to the UI as a state flow,
 * alongside a Compose flag isRef that is true while a load is running. data() raises the flag and
 * launches the request on a private SupervisorJob scope. On success it writes the returned list
 * into the private MutableStateFlow, which pageData mirrors while it has collectors. The flag
 * drops after a 500 ms pause on success, and at once on any other result.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.Page

class PageViewModel : ViewModel() {

    /**
     * Holds the last successfully loaded list; it starts empty, so the UI sees no pages before the
     * first load.
     */
    private val page = MutableStateFlow<List<Page>>(emptyList())
    /**
     * Collects page in viewModelScope only while there are subscribers, and keeps upstream for
     * 5000 ms after the last one leaves.
     */
    val pageData =
        page.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList(),
        )

    private val scope = CoroutineScope(SupervisorJob())
    private val service: PostsService = PostsService.create()


    /**
     * Starts true, so the first frame shows the loading state even before data() is called.
     */
    var isRef by mutableStateOf(true)

    fun data(id: String) {
        println("load")
        isRef = true
        // Because the scope uses a SupervisorJob, one failed load does not cancel other loads
        // launched from it.
        scope.launch {
            val response = service.getPage(id)
            when (response) {
                is NetworkResponse.Success -> {
                    // A null payload leaves the current pages in place, and isRef is
                    // still cleared below.
                    response.data?.let { arg ->
                        arg.response?.let { p ->
                            page.value = p
                        }
                    }
                    // The new list is already published, but the flag stays true for another 500
                    // ms.
                    delay(500)
                    isRef = false
                }

                else -> {
                    // An error or any other non-Success response keeps the previous list.
                    isRef = false
                }
            }
        }
    }
}
