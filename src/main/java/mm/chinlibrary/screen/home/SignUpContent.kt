/*
 * Builds the sign-up screen as a composable object: a logo and title header, an error banner,
 * cards for the name, email and password fields, then either a loading indicator or the submit
 * button, and footer links. All form values and error flags come in as MutableState holders owned
 * by the caller, so the field composables and the button read and write the same state. The view
 * model's isError and isLoad flags, read during composition, decide which parts are visible. The
 * navigator goes to the button and also backs the Log In link, and the UriHandler opens the policy
 * pages.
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

import mm.chinlibrary.theme.seed
import mm.chinlibrary.viewmodel.SignUpViewModel

import org.jetbrains.compose.resources.painterResource

/**
 * Implements the composable function type, so an instance can be used wherever composable content
 * is expected. It keeps no state of its own, only references to state the caller owns.
 */
class SignUpContent(
    val color: Color,
    val viewModel: SignUpViewModel,
    val isLoginError: MutableState<Boolean>,
    val isErrorName: MutableState<Boolean>,
    val name: MutableState<String>,
    val isErrorEmail: MutableState<Boolean>,
    val email: MutableState<String>,
    val isErrorPassword: MutableState<Boolean>,
    val password: MutableState<String>,
    val passwordVisible: MutableState<Boolean>,
    val navigator: Navigator,
    val uriHandler: UriHandler
) : @Composable() () -> Unit
{
    // Must stay @Composable to match the function type it overrides.
    @Composable
    override fun invoke() {
        // Children stack from the top and are centred horizontally. The fixed spacers (70, 10 and
        // 80 dp) place the header above the form.
        Column (modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.background)
            ,verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(70.dp))
            Image(painter = painterResource(Res.drawable.logo),null, modifier = Modifier.size(100.dp))
            Spacer(Modifier.height(10.dp))
            Text(text = "Northwind Reads", color = color, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(80.dp))
            // The form block is inset 20dp on each side and left-aligned. The heading inside it is
            // indented a further 10dp.
            Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp), verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                Column(modifier = Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                    Text(text = "Sign Up",color = color,  fontSize = 25.sp, fontWeight = FontWeight.ExtraBold)
                    Text(text = "Please sign up to continue", color = color, fontSize = 16.sp)
                }
                Spacer(Modifier.height(20.dp))
                // The banner enters and exits with the default column animation whenever
                // viewModel.isError changes between compositions.
                AnimatedVisibility(viewModel.isError){
                    SignUpErrorMessage(isLoginError,viewModel)

                }

                Column(modifier = Modifier,verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                    // Each field sits in a full-width card, 50dp tall, with 15dp corners and 1dp
                    // elevation. The align call uses the enclosing ColumnScope.
                    Card(modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.CenterHorizontally),
                        shape = RoundedCornerShape(15.dp), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)){
                        // The name field gets isLoginError, just as the email and password fields
                        // do, so all three share the same login-error flag.
                        with(SignUpNameFieldContent(color, isErrorName, name, isLoginError)) { invoke() }
                    }

                }
                Spacer(Modifier.height(15.dp))

                Column(modifier = Modifier,verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                    Card(modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.CenterHorizontally),
                        shape = RoundedCornerShape(15.dp), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)){
                        // The email and password field objects are called with this, which is the
                        // card's ColumnScope.
                        SignUpEmailField(color, isErrorEmail, email, isLoginError)(this)
                    }
                }
                Spacer(Modifier.height(15.dp))
                Column(modifier = Modifier,verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                    Card(modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.CenterHorizontally),
                        shape = RoundedCornerShape(15.dp), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)){
                        PasswordFieldContent(color, isErrorPassword, password, isLoginError, passwordVisible)(this)
                    }
                }

            }
            Spacer(Modifier.height(30.dp))

            // Because the two flags are opposite, exactly one of these is visible once settled.
            // For example, isLoad true shows the loading content and hides the button. During a
            // change, both may be animating at once.
            AnimatedVisibility(viewModel.isLoad, content = signUpLoadingContent)
            AnimatedVisibility(!viewModel.isLoad){
                // The button gets every error flag, every value holder and the navigator, so it
                // must handle both validation and navigation.
                SignUpButton(isErrorName, isErrorEmail, isErrorPassword, viewModel, navigator, name, email, password, color)
            }
            // In the outer Column, fillMaxSize takes only the height left after the children
            // above. Arrangement.Bottom then pins the footer 20dp above the bottom edge.
            Column(modifier = Modifier.fillMaxSize().padding(bottom = 20.dp), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(text = "Already have an account?")
                    // replaceAll makes LoginScreen the only entry on the back stack, so going back
                    // cannot return to sign-up.
                    Text(text = "Log In", modifier = Modifier.clickable { navigator.replaceAll(LoginScreen()) }, color = seed, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.height(25.dp))
                Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "By signup in to Northwind Reads, you agree to our")
                    Row(modifier = Modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                        // Tapping a link opens the page through the platform UriHandler. The 5dp
                        // spacers separate the words, because adjacent Text elements add no
                        // spacing.
                        Text(text = "Terms & Conditions", modifier = Modifier.clickable { uriHandler.openUri("https://northwind-reads.example/privacy-policy/terms-and-conditions") }, color = Color.Red, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.width(5.dp))
                        Text(text = "and")
                        Spacer(Modifier.width(5.dp))
                        Text(text = "Privacy Policy", modifier = Modifier.clickable { uriHandler.openUri("https://northwind-reads.example/privacy-policy") }, color = Color.Red, fontWeight = FontWeight.Bold)
                    }

                }
            }
        }
    }


}
