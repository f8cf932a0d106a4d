/*
 * Drives sign-up, verification and password reset against the posts service, and exposes isLoad,
 * isError and message as Compose state for the screen. signup and password put the email into a
 * request path. When the reply has a code other than 0 and carries a token, they replace the
 * navigation stack with the OTP screen or the login screen. verify sends the user as JSON; when
 * the code is 1 and a token is present, it copies the session fields into TokenManager and
 * publishes the Login through loginData. Each call sets isLoad and clears isError before it
 * launches, and clears isLoad once the response is handled.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Login
import mm.chinlibrary.network.posts.NetworkLoginResponse
import mm.chinlibrary.network.posts.User
import mm.chinlibrary.screen.home.LoginScreen
import mm.chinlibrary.screen.home.OptScreen

class SignUpViewModel : ViewModel() {

    /**
     * Used by loginData: upstream stays subscribed for 5000 ms after the last collector leaves.
     */
    private val sharingStarted: SharingStarted = SharingStarted.WhileSubscribed(5000)
    private val service: PostsService = PostsService.create()
    private val scope = CoroutineScope(SupervisorJob())


    /**
     * Stays null until verify receives code 1 with a token.
     */
    private val loginObjects = MutableStateFlow<Login?>(null)
    val loginData = loginObjects.stateIn(viewModelScope, sharingStarted, null)


    var isLoad by mutableStateOf(false)
    var isError by mutableStateOf(false)
    /**
     * The text is never reset when a call starts, since only isError is cleared there, so it keeps
     * the last error text.
     */
    var message by mutableStateOf("")


    fun signup(email: String, name: String, password: String, navigator: Navigator) {
        isLoad = true
        isError = false
        scope.launch {
            // The request path is "signup/" followed by the raw email.
            val response = service.getSignup("signup/$email")
            when (response) {
                is NetworkLoginResponse.Success -> {
                    response.data?.let { arg ->
                        if (arg.code == null || arg.code != 0) {
                            // Without a token nothing navigates and no error is set; isLoad is
                            // still cleared below.
                            arg.token?.let { token ->
                                navigator.replaceAll(OptScreen(email, name, password, token))
                            }

                        } else {
                            isError = true
                            // If the server message is null, toString() turns it into the text
                            // "null".
                            message = arg.message.toString()
                        }
                    }
                    // Also cleared when data is null, which ends loading with no error shown.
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

    fun verify(user: User) {
        isLoad = true
        isError = false
        scope.launch {
            // Uses the default Json configuration, and the whole encoded User is passed as the
            // argument to getVerify.
            val json = Json.encodeToString<User>(user)
            val response = service.getVerify(json)
            when (response) {
                is NetworkLoginResponse.Success -> {
                    response.data?.let { arg ->
                        if (arg.code == null || arg.code != 1) {
                            isError = true
                            message = arg.message.toString()
                        } else {
                            // The session is only stored when the server returned a token
                            arg.token?.let { token ->
                                TokenManager.setToken(token)
                                // Each optional field is stored only when present, so a field
                                // missing from this response keeps whatever TokenManager held
                                // before.
                                arg.roles?.let { TokenManager.setRole(it) }
                                arg.id?.let { TokenManager.setId(it) }
                                arg.name?.let { TokenManager.setName(it) }
                                arg.photo?.let { TokenManager.setPhoto(it) }
                                arg.email?.let { TokenManager.setEmail(it) }
                                arg.wave?.let { TokenManager.setWave(it) }
                                arg.kpay?.let { TokenManager.setKpay(it) }
                                arg.version_code?.let { TokenManager.setVersionCode(it) }
                                arg.version_name?.let { TokenManager.setVersionName(it) }
                                arg.playstore?.let { TokenManager.setPlaystore(it) }
                                arg.version_code_ios?.let { TokenManager.setVersionCodeIos(it) }
                                arg.version_name_ios?.let { TokenManager.setVersionNameIos(it) }
                                arg.applestore?.let { TokenManager.setAppleStore(it) }
                                arg.version_code_win?.let { TokenManager.setVersionCodeWin(it) }
                                arg.version_name_win?.let { TokenManager.setVersionNameWin(it) }
                                arg.website?.let { TokenManager.setWebsite(it) }
                                arg.what_new?.let { TokenManager.setWhatNew(it) }
                                // point is passed on without a null check, unlike the fields
                                // above.
                                TokenManager.setPoint(arg.point)
                                // Set last, so it is published only after every TokenManager write
                                // above has run.
                                loginObjects.value = arg
                            }
                        }
                    }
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

    fun password(email: String, navigator: Navigator) {
        isLoad = true
        isError = false
        scope.launch {
            // Uses the same call and code rule as signup, with the path "fotpassword/" followed by
            // the email.
            val response = service.getSignup("fotpassword/$email")
            when (response) {
                is NetworkLoginResponse.Success -> {
                    response.data?.let { arg ->
                        if (arg.code == null || arg.code != 0) {
                            // The token's value is unused; its presence alone sends the user to
                            // LoginScreen, replacing the whole stack.
                            arg.token?.let {
                                navigator.replaceAll(LoginScreen())
                            }

                        } else {
                            isError = true
                            message = arg.message.toString()
                        }
                    }
                    isLoad = false
                }

                else -> {
                    // Any non-Success result shows this fixed message instead of server text.
                    isError = true
                    isLoad = false
                    message = "Network error."
                }
            }
        }
    }
}
