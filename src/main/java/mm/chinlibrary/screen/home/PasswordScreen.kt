/*
 * Shows a forgotten-password screen where the user types an email address and presses Send to ask
 * SignUpViewModel for a new password. The email, the empty-field flag and the other flags live in
 * local Compose state, while loading, error and message state are read from the shared view model.
 * Pressing Send with a non-empty email hands the email and the navigator to model.password, which
 * takes over from there. While model.isLoad is true the Send button is swapped for loading
 * content, and while model.isError is true the model's message appears above the input field.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.compose_multiplatform
import ixbenia.composeapp.generated.resources.error
import ixbenia.composeapp.generated.resources.mail
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.SignUpViewModel
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Voyager Screen with no constructor arguments, so all of its state is created inside Content on
 * each composition.
 */
class PasswordScreen:Screen {
    @Composable
    override fun Content() {
        // currentOrThrow throws if the screen is composed outside a Voyager Navigator, so this
        // screen must be pushed through one.
        val navigator = LocalNavigator.currentOrThrow
        // The view model comes from Koin, so its isLoad, isError and message are the values that
        // model.password updates.
        val model:SignUpViewModel = koinViewModel<SignUpViewModel>()
        val isDarkTheme = isSystemInDarkTheme()
        var isError by remember { mutableStateOf(false) }
        var email by remember { mutableStateOf("") }
        // rememberSaveable keeps the empty-email flag across configuration changes, while email
        // uses plain remember and is reset to an empty string when the activity is recreated.
        var isErrorEmail by rememberSaveable { mutableStateOf(false) }
        var isLoginError by remember { mutableStateOf(true) }
        // Text, icon tint and cursor color follow the system dark setting instead of the AppTheme
        // color scheme: black in light mode and white in dark mode.
        val color:Color= if (!isDarkTheme) Color.Black else Color.White
        AppTheme {
            Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(70.dp))
                Image(painter = painterResource(Res.drawable.compose_multiplatform),
                    contentDescription = null,
                    modifier = Modifier.size(100.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(text = "Laicom Library", color = color, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(modifier = Modifier.height(80.dp))
                Column(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.padding(start = 10.dp),
                        horizontalAlignment = Alignment.Start
                    ){
                        Text(text = "Forgotten password?", modifier = Modifier.fillMaxWidth(), color = color, fontSize = 23.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
                        Text(text = "new password sent email.", modifier = Modifier.fillMaxWidth(), color = color, fontSize = 16.sp, textAlign = TextAlign.Center)
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                }
                AnimatedVisibility(visible = isError, content = passwordCodeMismatchMessage)
                // Shows the model's error message in red, above the input card, for as long as
                // model.isError stays true.
                AnimatedVisibility(visible = model.isError) {
                    // This assignment runs each time the animated content composes, which keeps
                    // isLoginError, and with it the text field's enabled flag, true while the
                    // model error is showing.
                    isLoginError = true
                    Column {
                        Text(text = model.message, color = Color.Red, fontSize = 16.sp)
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
                Column(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Card(modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.CenterHorizontally), shape = RoundedCornerShape(15.dp), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                            // Single-line field drawn inside a 50 dp rounded card; typing any
                            // character clears an earlier empty-email error so the red icon goes
                            // away as soon as the user edits.
                            BasicTextField(value = email,
                                onValueChange = {
                                    email = it
                                    if (isErrorEmail) {
                                        isErrorEmail = false
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                enabled = isLoginError,
                                textStyle = TextStyle(
                                    color = color,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                ),
                                singleLine = true,
                                cursorBrush = SolidColor(color),
                                decorationBox = {field->
                                    Box(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 40.dp), contentAlignment = Alignment.CenterStart) {
                                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                            Row(modifier = Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                                                Icon(painter = painterResource(Res.drawable.mail), contentDescription = "", modifier = Modifier.size(30.dp))
                                                Spacer(modifier = Modifier.width(10.dp))
                                                Box(contentAlignment = Alignment.CenterStart) {
                                                    // The placeholder is drawn only while email is
                                                    // empty, in the same Box as the field, so the field
                                                    // is drawn over it.
                                                    if (email.length == 0){
                                                        Text(text = "Enter Email")
                                                    }
                                                    field()
                                                }
                                            }
                                        }
                                    }
                                    Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp), contentAlignment = Alignment.CenterEnd) {
                                        // The red error icon at the right end of the card appears
                                        // only after Send was pressed with an empty email, and it
                                        // stays until the next edit.
                                        if (isErrorEmail) {
                                            Icon(painter = painterResource(Res.drawable.error), contentDescription = "Enter Email", tint = Color.Red)
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(30.dp))
                // While the model reports loading, the loading content takes the button's place,
                // so Send cannot be pressed again until isLoad turns false.
                AnimatedVisibility(model.isLoad, content = passwordLoadingContent)
                AnimatedVisibility(visible = !model.isLoad) {
                    Button(onClick = {
                        if (email == ""){
                            isErrorEmail = true
                        }else{
                            // Passes the navigator so that the view model, not this screen,
                            // decides whether to move on after the request.
                            model.password(email,navigator)
                        }
                    },modifier = Modifier.width(200.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF26D9D6))) {
                        Text("Send", color = color, fontSize = 21.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }
            }
        }
    }

}
