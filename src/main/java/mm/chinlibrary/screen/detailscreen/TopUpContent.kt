/*
 * Renders a top-up payment screen and sends a payment request together with a photo. TopUpContent
 * gets all of its state from the caller as State or MutableState holders and writes user input
 * back into them. It reads viewModel.error to decide what to draw under the header: 3 draws the
 * entry form, 1 a success view and 0 a failure view. Submitting the form packs the selected image
 * and a JSON payment description into one multipart body and hands it to viewModel.data along with
 * the image size. The Done buttons on both result views set error back to 3.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.failed
import ixbenia.composeapp.generated.resources.success
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.screen.navigation.LoadingScreen
import mm.chinlibrary.ulit.DropdownField
import mm.chinlibrary.ulit.InputField
import mm.chinlibrary.ulit.PriceVisualTransformation
import mm.chinlibrary.ulit.toByteArray
import mm.chinlibrary.viewmodel.TopUpViewModel
import mm.chinlibrary.viewmodel.ViewModelProvider
import network.chaintech.cmpimagepickncrop.CMPImagePickNCropDialog
import network.chaintech.cmpimagepickncrop.imagecropper.ImageAspectRatio
import network.chaintech.cmpimagepickncrop.imagecropper.ImageCropper
import org.jetbrains.compose.resources.painterResource

// Escapes backslashes and quotes so the value can sit inside a JSON string literal.
private fun String.escapeJson(): String = replace("\\", "\\\\").replace("\"", "\\\"")

/**
 * Holds no state of its own: every value the UI edits lives in a holder passed in, so it survives
 * as long as the caller keeps those holders. Because the class implements the composable function
 * type, the caller renders it by invoking the instance.
 */
internal class TopUpContent(
    val cropper: ImageCropper,
    val viewModel:TopUpViewModel,
    val screen: TopUpViewScreen,
    val openImagePicker: MutableState<Boolean>,
    val selectedImage: MutableState<ImageBitmap?>,
    val navigator: Navigator,
    val photoError: MutableState<Boolean>,
    val textColor:Color,
    val kpay:State<String>,
    val wave:State<String>,
    val type: MutableState<String>,
    val statusError:MutableState<Boolean>,
    val isDropdownOpen:MutableState<Boolean>,
    val amount: MutableState<String>,
    val amountError:MutableState<Boolean>,
    val payment: State<Payment?>,
) : @Composable () -> kotlin.Unit {
    // Builds the whole screen on each recomposition. The picker dialog and the header are always
    // composed. Below them, exactly one branch is drawn, or none at all if error holds any value
    // other than 3, 1 or 0.
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The first callback writes the dialog's open flag back into openImagePicker, so the
            // dialog closes when it reports false. The second stores the picked image, which the
            // photo card and the submit handler then read. The ten positional arguments are passed
            // in the order this library expects.
            CMPImagePickNCropDialog(
                cropper,
                openImagePicker.value,
                false,
                false,
                true,
                false,
                false,
                false,
                emptyList(),
                emptyList<ImageAspectRatio>(),
                {
                    openImagePicker.value = it
                },
                {
                    selectedImage.value = it
                }
            )
            // The header: back (pops and shows the form again next time) and the "TopUp" title.
            // The layout itself tracks its content and helpers, so the header gets a plain tracker
            // and a no-op helpers callback.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                TopUpConstraintLayoutContent(remember { mutableStateOf(Unit) }, this, EmptyAction, navigator, viewModel)()
            }
            // Error value 3 is the editing state. Both Done buttons set it back to 3, so the form
            // reappears after either result.
            if (viewModel.error == 3) {
                Card(modifier = Modifier.padding(15.dp).height(300.dp).fillMaxWidth(), shape = RoundedCornerShape(50.dp, 50.dp, 50.dp, 50.dp), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp), content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With no image, the add button is shown, red once a submit attempt has set
                        // photoError. Tapping the add button or an existing photo opens the picker
                        // again, and a new pick replaces selectedImage.
                        PaymentPhotoContent(openImagePicker, selectedImage, photoError)(this)
                    }
                })
                Column(
                    modifier= Modifier.padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    Row(
                        horizontalArrangement=Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){
                        Column(
                            modifier=Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally

                        ) {
                            // The two columns share the row equally through weight(1f). Each shows
                            // a fixed label above the current value of its state, cut to one line
                            // with an ellipsis.
                            Text(text = "Kpay",
                                color = Color(0xFF76A9FF))
                            Text(text = "${kpay.value}",
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        Column(
                            modifier=Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(text = "Wave",
                                color = Color(0xFF76A9FF))
                            Text(text = "${wave.value}",
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // Choosing an entry sets the type, closes the menu and clears statusError.
                    // This is the only place in this file that changes statusError.
                    DropdownField(
                        label ="Payment Type",
                        value = type.value,
                        isError = statusError.value,
                        dropdownOpen = isDropdownOpen.value,
                        dropdownItems = listOf("Kpay","Wave"),
                        onDropdownToggle = { isDropdownOpen.value = it },
                        onItemClick = {selectedStatus ->
                            type.value = selectedStatus
                            isDropdownOpen.value = false
                            statusError.value = false
                        }
                    )
                    // An edit is accepted only when every character is a digit, so typing "12a"
                    // leaves "12" in place. An empty string passes this check, because all() on an
                    // empty string is true, which lets the field be cleared.
                    // PriceVisualTransformation changes only what is displayed, so amount.value
                    // always holds plain digits.
                    InputField(label ="Amount",
                        value = amount.value,
                        placeholder = "amount",
                        isError = amountError.value,
                        onValueChange = { newText -> if (newText.all { it.isDigit() }) {
                            amount.value = newText
                        } },
                        visualTransformation = PriceVisualTransformation(),
                        keyboardType = KeyboardType.Number,
                        trailingIcon = { AmountErrorIcon(amountError)() },
                        color = textColor
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // While isRef is true, LoadingScreen replaces the submit button, so the button
                    // cannot be tapped again until the flag turns false.
                    if(!viewModel.isRef) {
                        // The amount is checked first. The photo is checked only after the amount
                        // passes, so an empty amount with no photo marks only the amount as an
                        // error.
                        OutlinedButton(onClick = {
                            amountError.value = amount.value.isEmpty()
                            if (!amountError.value) {
                                // The photo is turned into bytes only when an image is selected.
                                // Without one, photoError is set and nothing is sent, because the
                                // lets below need both the bitmap and the bytes.
                                var photoByteArray: ByteArray? = null
                                if (selectedImage.value!=null ){
                                    photoByteArray = selectedImage.value!!.toByteArray()
                                }else{
                                    photoError.value = true
                                }
                                // The bitmap is kept here as well as its bytes, because its height
                                // and width go to viewModel.data beside the form.
                                selectedImage.value?.let { bitmap ->
                                    photoByteArray?.let { byteArray ->
                                        val formData = MultiPartFormDataContent(
                                            formData {
                                                // The image goes in a part named "file". Its headers
                                                // declare a PNG called image.png.
                                                append("file", byteArray, Headers.build {
                                                    append("Content-Disposition", """form-data; name="file"; filename="image.png"""")
                                                    append("Content-Type", "image/png")
                                                })

                                                // Serialize extra fields as JSON separately
                                                append("payment", """
                                                    {"user_id": "${TokenManager.getId().escapeJson()}", "user_name": "${TokenManager.getName().escapeJson()}", "type": "${type.value.escapeJson()}","price": ${amount.value},"photo": "","status": 0 }
                                                """.trimIndent(), Headers.build {
                                                    // The second part is JSON text. The id, name and
                                                    // type are passed through escapeJson so quotes
                                                    // inside them cannot end the string early. The price
                                                    // goes in unquoted as a JSON number: amount "2500"
                                                    // becomes "price": 2500, which is valid because
                                                    // amount holds only digits and is not empty at this
                                                    // point. The photo field is left empty and status is
                                                    // 0.
                                                    append(HttpHeaders.ContentType, "application/json")
                                                })
                                            }
                                        )
                                        println(formData)
                                        // Sends the request through the view model with the
                                        // bitmap's height and width. This handler does not change
                                        // viewModel.error itself.
                                        viewModel.data(formData, bitmap.height, bitmap.width)
                                    }
                                }
                            }
                        }, modifier = Modifier.fillMaxWidth(), content = {
                            Row(
                                verticalAlignment = Alignment.Bottom,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(text = "Pending")
                            }
                        })
                    }else{
                        LoadingScreen()
                    }
                }

            }
            // The profile view model is touched only when getProfleViewModelCheck() returns true.
            // A null payment is skipped. The payment is added once when the success view shows
            // it, not again on each recomposition.
            if(viewModel.error == 1) {
                if(ViewModelProvider.getProfleViewModelCheck()) {
                    val profileVM = ViewModelProvider.getProfleViewModel()
                    LaunchedEffect(payment.value) { payment.value?.let { profileVM.addPayment(it) } }
                }
                // This assignment runs during composition, so it is repeated on every
                // recomposition while the success view is shown.
                screen.payments.payment = true
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(Res.drawable.success),
                        contentDescription = "",
                        modifier = Modifier.size(100.dp)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "Success",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    // Done leaves the screen first and then sets error to 3, so the next time this
                    // screen's content is shown, it opens on the form.
                    OutlinedButton(onClick = {
                        navigator.pop()
                        viewModel.error = 3
                    }, content = {
                        Row(
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(text = "Done")
                        }
                    })
                }
            }

            // Error value 0 is the failure state. Its Done button only sets error back to 3 and
            // stays on the screen. Nothing here clears amount, type or selectedImage, so the form
            // comes back with the earlier input still in place.
            if(viewModel.error == 0) {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(Res.drawable.failed),
                        contentDescription = "",
                        modifier = Modifier
                            .size(100.dp)
                    )
                    Spacer(modifier= Modifier.height(10.dp))
                    Text(text= "Failed", color= MaterialTheme.colorScheme.onBackground, fontSize = 17.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Spacer(modifier= Modifier.height(15.dp))
                    OutlinedButton(onClick = {
                        viewModel.error = 3
                    }, content = {Row( verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.SpaceBetween){ Text(text = "Done")}
                    })
                }
            }
        }
    }
}
