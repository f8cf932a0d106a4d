/*
 * Pages through all payments from the service and publishes them as a list flow for the UI. A call
 * to data(true) resets the offset to zero and replaces the whole list with the first page. A call
 * to data(false) fetches from the current count and appends through addAll, which also decides
 * whether more pages remain. Refresh, loading and total values are Compose state, so the UI
 * recomposes when the coroutine changes them.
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
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.Payment

class MyPaymentViewModel : ViewModel() {

    private val homeObjects = MutableStateFlow<List<Payment>>(emptyList())
    /**
     * Read-only view of homeObjects, starting empty and kept collected for five seconds after the
     * last subscriber goes away.
     */
    val homeData: StateFlow<List<Payment>> = homeObjects.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    /**
     * Running total of payments received, used as the offset for getPaymentAll.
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
        // Creating the ViewModel triggers the first full load.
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
            // The request uses count as it stands when the coroutine starts, not when data was
            // called.
            service.getPaymentAll(count).let { result ->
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
                            // Resetting count to the first page size makes the following
                            // data(false) continue after these items.
                            count = homeObjects.value.size
                            hasMorePages = true
                            delay(500)
                            isRef = false
                            isLoad = true
                        }
                        // Stored after the list changes; a null body or count gives zero.
                        countAll = result.data?.count ?: 0
                    }

                    else -> {
                        // A failed request keeps the current list and offset and only clears the
                        // refresh indicator.
                        isRef = false
                        isLoad = true
                    }
                }
            }
        }
    }

    // Appends items to the list and updates the paging state
    private fun addAll(newItems: List<Payment>) {
        count += newItems.size
        // Compares against the total from the previous response, since data sets countAll only
        // after this call. For example, count 20 plus 20 new items against countAll 45 gives 40,
        // so paging continues.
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
        // Cancels this ViewModel's own scope, ending any fetch or list update still in progress.
        scope.cancel()
    }
}
