/*
 * Signs a user in. It sends the request as a JSON string to the posts service and, on success,
 * copies the session and app-info fields into TokenManager before publishing the Login result.
 * Each call first wipes the previous result and TokenManager, then raises isLoad and lowers
 * isError. The outcome appears through four values: loginData, isLoad, isError and message. The
 * work runs on a private SupervisorJob scope that onCleared cancels.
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Login
import mm.chinlibrary.network.posts.LoginRequest
import mm.chinlibrary.network.posts.NetworkLoginResponse

class LoginViewModel : ViewModel() {
    private val sharingStarted = SharingStarted.WhileSubscribed(5000)
    private val service = PostsService.create()
    private val scope = CoroutineScope(SupervisorJob())
    private val loginObjects = MutableStateFlow<Login?>(null)
    /**
     * This emits null until a successful login with a token. Because login() resets the value to
     * null, an earlier success is never shown again.
     */
    val loginData = loginObjects.stateIn(viewModelScope, sharingStarted,null)
    /**
     * isLoad, isError and message are Compose state. The UI reads them to show the spinner and the
     * error text.
     */
    var isLoad by mutableStateOf(false)
    var isError by mutableStateOf(false)
    var message by mutableStateOf("")

    fun login(login: LoginRequest){
        // Resetting before the network call means a failed attempt leaves no stale session.
        // TokenManager is emptied and loginData stays null.
        loginObjects.value = null
        TokenManager.clear()
        isLoad = true
        isError = false
        scope.launch {
            // The serializer turns the request object into a JSON string, and getLogin receives
            // that string.
            val data = Json.encodeToString(LoginRequest.serializer(),login)
            when(val response = service.getLogin(data)){
                is NetworkLoginResponse.Success -> {
                    val loginLocal = response.data
                    if (loginLocal!=null){
                        // A response with code 1 counts as success. Any other code is an error,
                        // and the server's message becomes the message shown to the user.
                        if (loginLocal.code != 1){
                            isError = true
                            message = loginLocal.message.toString()
                        }else{
                            // If the code is 1 but the token is null, nothing is stored or
                            // published. isError stays false, so the attempt ends quietly with
                            // only isLoad cleared.
                            if (loginLocal.token != null){
                                loginLocal.token?.let { TokenManager.setToken(it) }
                                loginLocal.roles?.let { TokenManager.setRole(it) }
                                loginLocal.id?.let { TokenManager.setId(it) }
                                loginLocal.name?.let { TokenManager.setName(it) }
                                loginLocal.photo?.let { TokenManager.setPhoto(it) }
                                loginLocal.email?.let { TokenManager.setEmail(it) }

                                // Optional fields are stored only when the server sends them.
                                // Because TokenManager was cleared at the start, missing fields
                                // stay unset.
                                if (loginLocal.wave != null){
                                    loginLocal.wave?.let { TokenManager.setWave(it) }
                                }

                                if (loginLocal.kpay != null){
                                    loginLocal.kpay?.let { TokenManager.setKpay(it) }
                                }


                                if (loginLocal.version_code != null){
                                    loginLocal.version_code?.let { TokenManager.setVersionCode(it) }
                                }
                                if (loginLocal.version_name != null){
                                    loginLocal.version_name?.let { TokenManager.setVersionName(it) }
                                }
                                if (loginLocal.playstore != null){
                                    loginLocal.playstore?.let { TokenManager.setPlaystore(it) }
                                }

                                if (loginLocal.version_code_ios != null){
                                    loginLocal.version_code_ios?.let { TokenManager.setVersionCodeIos(it) }
                                }

                                if (loginLocal.version_name_ios != null){
                                    loginLocal.version_name_ios?.let { TokenManager.setVersionNameIos(it) }
                                }

                                if (loginLocal.applestore != null){
                                    loginLocal.applestore?.let { TokenManager.setAppleStore(it) }
                                }


                                if (loginLocal.version_code_win != null){
                                    loginLocal.version_code_win?.let { TokenManager.setVersionCodeWin(it) }
                                }

                                if (loginLocal.version_name_win != null){
                                    loginLocal.version_name_win?.let { TokenManager.setVersionNameWin(it) }
                                }

                                if (loginLocal.website != null){
                                    loginLocal.website?.let { TokenManager.setWebsite(it) }
                                }

                                if (loginLocal.what_new != null){
                                    loginLocal.what_new?.let { TokenManager.setWhatNew(it) }
                                }

                                // Unlike the fields above, point is passed through without a null
                                // check.
                                TokenManager.setPoint(loginLocal.point)

                                // The result is published only after every TokenManager write.
                                // Anything that reacts to loginData therefore already finds the
                                // token and profile stored.
                                loginObjects.value = loginLocal
                            }
                        }
                    }
                    // This runs for every success-type response: a missing body, an error code, a
                    // missing token or a full login.
                    isLoad = false
                }

                else -> {
                    isError = true
                    isLoad = false
                    message = "Network error."
                }
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
