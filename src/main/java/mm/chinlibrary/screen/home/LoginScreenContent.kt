/*
 * Renders the login form from state holders supplied by the caller and reacts to the login
 * response each time it recomposes. First, invoke inspects loginData: if TokenManager.login is
 * false and a response with code 1 has arrived, it saves the entered password and name into
 * settings, sets login to "true", and, when a token is present, gives TokenManager the navigator
 * and replaces the stack with MainScreen. A LaunchedEffect then starts loginSubmit once per entry
 * into composition, and a view-model error resets login to "false". While viewModel.isLoad is
 * true, the loading indicator replaces the forgot-password link and the login button.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.logo

import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Login
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.seed
import mm.chinlibrary.viewmodel.LoginViewModel

import org.jetbrains.compose.resources.painterResource

/**
 * The MutableState fields are passed by reference to the child composables, so the name, password,
 * error and visibility values those children change are the same objects this class reads on its
 * next recomposition.
 */
class LoginScreenContent(val navigator: Navigator,val passwordSetting: StringSettingConfig,val phoneSetting: StringSettingConfig,val login: StringSettingConfig,val tokens: StringSettingConfig,val isLogin: MutableState<String>,val isLoginError: MutableState<Boolean>,val viewModel: LoginViewModel,val devicesid: StringSettingConfig,val loginData: State<Login?>,val password: MutableState<String>,val name: MutableState<String>,val color: Color,val isErrorName: MutableState<Boolean>,val isErrorPassword: MutableState<Boolean>,val passwordVisible: MutableState<Boolean>,val uriHandler: UriHandler) {

    @Composable
    operator fun invoke(){
        // A successful response (code 1) stores the credentials and, when a token came back, opens the main screen
        val result = loginData.value
        // The inner check runs only when TokenManager.login is false and a response exists; it
        // runs during composition, so the settings writes repeat on every recomposition while the
        // same code-1 response stays in loginData.
        if(!TokenManager.login && result != null)
            if(result.code == 1)
            {
                // A code-1 response without a token still saves the password, the phone and login
                // "true", but stays on this screen; for example, code 1 with token null navigates
                // nowhere.
                if(loginData.value?.token != null)
                {
                    // TokenManager receives the navigator before the stack changes, and replaceAll
                    // leaves MainScreen as the only screen, so back does not return to login.
                    TokenManager.setNavigator(navigator)
                    navigator.replaceAll(MainScreen())
                }
                passwordSetting.set(password.value)
                phoneSetting.set(name.value)
                login.set("true")
            }
        // With the constant Unit key, loginSubmit starts once when invoke enters composition, not
        // on later recompositions; it restarts only if this content leaves and re-enters
        // composition.
        LaunchedEffect(Unit) {
            loginSubmit(viewModel,tokens,devicesid,isLogin,isLoginError,name,password)
        }
        // This runs after the success block in the same pass, so if a code-1 response and
        // viewModel.isError both hold, login ends as "false".
        if(viewModel.isError){
            login.set("false")
        }

        Column(
            modifier = Modifier.fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(70.dp))
            Image(
                modifier = Modifier.size(100.dp),
                painter = painterResource(Res.drawable.logo),
                contentDescription = null
            )
            Spacer(Modifier.height(10.dp))
            Text(
                "Acme Books",
                color = color,
                fontSize = 20.sp, fontWeight = FontWeight.ExtraBold
            )
            Spacer(Modifier.height(80.dp))
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "Login",
                        color = color,
                        fontSize = 25.sp, fontWeight = FontWeight.ExtraBold
                    )
                    Text("Please sign in to continue", color = color,
                        fontSize = 16.sp)
                }
                Spacer(Modifier.height(20.dp))
                // The error content appears above the fields only while viewModel.isError is true,
                // and animates in and out with it.
                AnimatedVisibility(viewModel.isError) {
                    LoginErrorContent(isLoginError,viewModel)

                }
                Column(
                    modifier = Modifier, verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Card(
                        modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.CenterHorizontally),
                        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                        shape = RoundedCornerShape(15.dp)
                    ) {
                        // The name field holder is built on each recomposition and then invoked
                        // with the Card's content scope as its argument.
                        LoginNameFieldContent(color,isErrorName,name,isLoginError)(this)
                    }
                }
                Spacer(Modifier.height(15.dp))
                Column(
                    modifier = Modifier, verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Card(
                        modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.CenterHorizontally),
                        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                        shape = RoundedCornerShape(15.dp)
                    ) {
                        // Same pattern as the name field, written as an invoke on the holder as
                        // receiver; the holder is rebuilt on each recomposition.
                        with(LoginPasswordField(color,isErrorPassword,password,isLoginError,passwordVisible)) { invoke() }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // The three AnimatedVisibility blocks below all key on isLoad: while a request loads,
            // only the loading indicator shows; otherwise the forgot-password link and the login
            // button show.
            AnimatedVisibility(!viewModel.isLoad) {
                ForgotPasswordText(navigator)(this)
            }
            Spacer(Modifier.height(30.dp))
            // The shared loginLoadingContent lambda is passed as the content, so every composition
            // uses the same instance.
            AnimatedVisibility(viewModel.isLoad, content = loginLoadingContent)

            AnimatedVisibility(!viewModel.isLoad) {
                // The login button receives the same error flags and the same name and password
                // holders as the fields, so it works with the values the user typed.
                LoginButton(isErrorName,isErrorPassword,viewModel,tokens,devicesid,name,password,color)(this)
            }

            // fillMaxSize on this last child together with Arrangement.Bottom pushes the sign-up
            // and terms text to the bottom of the remaining height, 20.dp above the edge.
            Column(modifier = Modifier.fillMaxSize().padding(bottom = 20.dp),verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start) {
                    Text("Don't have account?")
                    Text(
                        "Sign Up", Modifier.clickable {
                            // replaceAll drops the login screen from the stack, so back from
                            // sign-up does not return here.
                            navigateToSignUp(navigator)}
                        ,color = seed,
                        fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.height(25.dp))
                Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("By signing in to Acme Books, you agree to our")
                    Row(verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Center){
                        Text("Terms & Conditions", modifier = Modifier.clickable {
                            openTerms(
                                uriHandler)
                        }, color = Color.Red, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.width(5.dp))
                        Text("and")
                        Spacer(Modifier.width(5.dp))
                        Text("Privacy Policy", modifier = Modifier.clickable {  openPrivacyPolicy(
                            uriHandler) }, color = Color.Red, fontWeight = FontWeight.Bold)
                    }

                }
            }

        }
    }

    /**
     * The helpers take everything they need as parameters and keep no state, so the click lambdas
     * can call them directly.
     */
    companion object {
        private fun openTerms(uriHandler: UriHandler) {
            // openUri passes the address to the platform's URI handler, which decides how to open
            // it.
            uriHandler.openUri("https://acmebooks.example/privacy-policy/terms-and-conditions")

        }
        private fun openPrivacyPolicy(uriHandler: UriHandler) {
            uriHandler.openUri("https://acmebooks.example/privacy-policy")

        }

        private fun navigateToSignUp(navigator: Navigator) {
            // Like the success path, this replaces the whole stack rather than pushing a screen.
            navigator.replaceAll(SignUpScreen())
        }

    }
}
