/*
 * Shows a full-height modal bottom sheet where the user types an old password, a new one and a
 * confirmation, then checks them and hands a JSON request to the view model. All three fields
 * share one visibility flag, so the eye toggle on any field masks or reveals all three at once.
 * Each field has its own error flag, set only when Confirm is pressed. While a field's flag is
 * set, its trailing toggle is replaced by a red error icon. A valid submit encodes ChangePassword,
 * calls viewModel.getPassword and then onUpdate, while dismissing the sheet only calls
 * onDismissRequest.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.error
import ixbenia.composeapp.generated.resources.visibility
import ixbenia.composeapp.generated.resources.visibility_off

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import mm.chinlibrary.network.posts.ChangePassword
import mm.chinlibrary.ulit.InputField
import mm.chinlibrary.viewmodel.ProfleViewModel

import org.jetbrains.compose.resources.painterResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetUserPassword(viewModel: ProfleViewModel, onDismissRequest: () -> Unit, onUpdate: () -> Unit) {
    // Skipping the partially expanded state makes the sheet open straight to full height, so all
    // three fields and the button are visible at once.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Picked from the system theme rather than the sheet's colours and passed as the last argument
    // to every InputField.
    val textColor = if (isSystemInDarkTheme()) Color.White else Color.Black
    // Field values are held with remember, so they survive recomposition but start empty again
    // once the sheet leaves composition.
    var passwordOld by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Error flags change only inside the Confirm handler; typing into a field does not clear its
    // flag, which stays set until the next press.
    var passwordOldError by remember { mutableStateOf(false) }
    var newPasswordError by remember { mutableStateOf(false) }
    var confirmPasswordError by remember { mutableStateOf(false) }
    // One flag for all three fields, so the three visualTransformation and icon choices below
    // always agree.
    var passwordVisible by remember { mutableStateOf(false) }
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest()
        },
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(15.dp)
        ) {
            Text("Change password", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            InputField(
                "Old Password",
                passwordOld,
                "Old Password",
                passwordOldError,
                { passwordOld = it },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardType = KeyboardType.Password,
                trailingIcon = {
                    if (passwordOldError) {
                        // While the field is in error, this icon replaces the visibility toggle,
                        // so the toggle is unreachable from this field until the error clears.
                        Icon(painterResource(Res.drawable.error), "", tint = Color.Red)
                    } else {
                        val image = if (passwordVisible) Res.drawable.visibility else Res.drawable.visibility_off
                        // Flipping the shared flag recomposes all three fields, switching each
                        // between PasswordVisualTransformation and VisualTransformation.None.
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            Icon(painterResource(image),
                                if (passwordVisible) "Hide password"
                                else "Show password")
                        }
                    }
                },
                textColor
            )
            InputField(
                "New Password",
                newPassword,
                "New Password",
                newPasswordError,
                { newPassword = it },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardType = KeyboardType.Password,
                trailingIcon = {
                    if (newPasswordError) {
                        // Same error-or-toggle rule as the old password field, driven by
                        // newPasswordError.
                        Icon(painterResource(Res.drawable.error), "", tint = Color.Red)
                    } else {
                        val image = if (passwordVisible) Res.drawable.visibility else Res.drawable.visibility_off
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            Icon(painterResource(image),
                                if (passwordVisible) "Hide password"
                                else "Show password")
                        }
                    }
                },
                textColor
            )
            // The confirmation field follows the same pattern and is compared with newPassword
            // only when Confirm is pressed.
            InputField(
                "Confirm new password",
                confirmPassword,
                "Confirm new password",
                confirmPasswordError,
                { confirmPassword = it },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardType = KeyboardType.Password,
                trailingIcon = {
                    if (confirmPasswordError) {
                        Icon(painterResource(Res.drawable.error), "", tint = Color.Red)
                    } else {
                        val image = if (passwordVisible) Res.drawable.visibility else Res.drawable.visibility_off
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            Icon(painterResource(image),
                                if (passwordVisible) "Hide password"
                                else "Show password")
                        }
                    }
                },
                textColor
            )
            Spacer(Modifier.height(30.dp))
            // The handler first marks every empty field as an error, then sends only if all three
            // are filled and the new password matches the confirmation. For example, old "a", new
            // "x", confirm "y" clears all three flags, then the mismatch sets the new and confirm
            // flags again and nothing is sent.
            OutlinedButton(
                onClick={
                    confirmPasswordError = confirmPassword.isEmpty()
                    newPasswordError = newPassword.isEmpty()
                    passwordOldError = passwordOld.isEmpty()
                    if (newPassword.isNotEmpty() && confirmPassword.isNotEmpty() && passwordOld.isNotEmpty()){
                        if (newPassword == confirmPassword){
                            // The constructor takes the new password first and the old one second,
                            // and the object is serialised with the default Json instance.
                            val data = Json.encodeToString(ChangePassword(newPassword,passwordOld))
                            viewModel.getPassword(data)
                            // Called straight after getPassword in the same click, without waiting
                            // on any result from the view model.
                            onUpdate()
                        }else{
                            confirmPasswordError=true
                            newPasswordError=true
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The button is always enabled, so validation happens only in the onClick handler
                // above.
                Text("Confirm")
            }
        }
    }
}
