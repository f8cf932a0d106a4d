/*
 * Sends a multipart payment request with a height and width, and publishes the result as Compose
 * state and a flow. data() raises isRef, runs the request on the class's own coroutine scope, and
 * on success stores the returned payment, waits 500 ms, writes the count into error and then
 * lowers isRef.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.request.forms.MultiPartFormDataContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.posts.NetworkResponse
import mm.chinlibrary.network.posts.Payment

class TopUpViewModel() : ViewModel() {
    private val paymaet = MutableStateFlow<Payment?>(null)
    /**
     * Keeps the upstream shared for 5 seconds after the last collector leaves, and reads null
     * until a payment arrives.
     */
    val paymaetData: StateFlow<Payment?> = paymaet.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Requests run here, not in viewModelScope, so clearing the ViewModel does not cancel them;
     * SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()

    var isRef by mutableStateOf(false)

    /**
     * Starts at 3 before any request. It is set to the response count on success (0 when the count
     * is missing) and to 0 on any other response.
     */
    var error by mutableStateOf(3)

    fun data(multipartBody: MultiPartFormDataContent, height: Int, width: Int) {
        isRef = true
        scope.launch {
            when (val response = service.getPayment(multipartBody, height, width)) {
                is NetworkResponse.Success -> {
                    // A success with no payment in its body keeps the previously stored payment.
                    response.data?.response?.let { paymaet.value = it }
                    delay(500)
                    error = response.data?.count ?: 0
                    isRef = false
                }

                else -> {
                    // Any non-success response lowers the flag at once, with no delay.
                    isRef = false
                    error = 0
                }
            }
        }
    }
}
