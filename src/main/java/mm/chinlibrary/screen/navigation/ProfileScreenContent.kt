/*
 * Composes the profile screen from state objects handed in by the caller. A pick-and-crop dialog
 * writes the chosen bitmap into selectedImageDelegate. On the next composition that bitmap is
 * resized, packed as a multipart PNG, passed to viewModel.getPhotoUpload and then cleared. Below
 * the dialog, a scrollable pull-to-refresh area hosts ProfileScreenBody. Four bottom sheets appear
 * according to their MutableState flags, and their callbacks write those flags back.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

import cafe.adriel.voyager.navigator.Navigator

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

import mm.chinlibrary.resizeImageBitmap
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.bottomsheet.BottomSheetBio
import mm.chinlibrary.bottomsheet.BottomSheetInfo
import mm.chinlibrary.bottomsheet.BottomSheetPhotoLoad
import mm.chinlibrary.bottomsheet.BottomSheetUserPassword
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.network.posts.UserProfile
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.ulit.toByteArray
import mm.chinlibrary.viewmodel.ProfleViewModel

import network.chaintech.cmpimagepickncrop.CMPImagePickNCropDialog
import network.chaintech.cmpimagepickncrop.imagecropper.ImageCropper

/**
 * Holds only references, since every field is passed in. The State and MutableState fields are
 * read or written inside invoke, so Compose recomposes when they change.
 */
class ProfileScreenContent(
    val imageCropper: ImageCropper,
    val swipeRefreshState: PullToRefreshState,
    val viewModel: ProfleViewModel,
    val openImagePickerDelegate: MutableState<Boolean>,
    val selectedImageDelegate: MutableState<ImageBitmap?>,
    val showBottomSheetLoadDelegate: MutableState<Boolean>,
    val userDelegate: State<UserProfile?>,
    val pointDelegate: State<Int?>,
    val login: StringSettingConfig,
    val photoDelegate: State<String>,
    val navigator: Navigator,
    val bookMarkerDataDelegate: State<List<Book>>,
    val bookBuyDataDelegate: State<List<Book>>,
    val paymentHistoryDataDelegate: State<List<Payment>>,
    val menuExpandedDelegate: MutableState<Boolean>,
    val showBottomSheetPasswordDelegate: MutableState<Boolean>,
    val showBottomSheetinfoDelegate: MutableState<Boolean>,
    val showBottomSheetBioDelegate: MutableState<Boolean>
) {
    /**
     * The operator lets callers write ProfileScreenContent(...)() like a composable call.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        val colModifier = Modifier
            .fillMaxSize()

        Column(
            modifier = colModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Image Picker Dialog
            CMPImagePickNCropDialog(
                imageCropper,
                openImagePickerDelegate.value,
                true,
                false,
                true,
                false,
                false,
                false,
                emptyList(),
                emptyList(),
                { isOpen -> openImagePickerDelegate.value = isOpen },
                { bitmap ->
                    selectedImageDelegate.value = bitmap
                },
            )

            // Read into a local so the null check smart-casts, and the rest of the block works on
            // one bitmap even after the field is cleared below.
            val imageBitmap = selectedImageDelegate.value
            if (imageBitmap != null) {
                // Keyed on the bitmap, so the resize runs once per picked image, not on every
                // recomposition while that image is held.
                val resizedImageBitmap = remember(imageBitmap) {
                    // Called with a 300 by 300 target.
                    resizeImageBitmap(imageBitmap, 300, 300)
                }

                try {
                    val byteArray = resizedImageBitmap.toByteArray() // Use resized image
                    val multipartFormData = MultiPartFormDataContent(
                        formData {
                            // The part is sent under the form field name file with the filename
                            // image.png, and the explicit headers declare it as PNG data.
                            append("file", byteArray, Headers.build {
                                append(HttpHeaders.ContentDisposition, "form-data; name=\"file\"; filename=\"image.png\"")
                                append(HttpHeaders.ContentType, "image/png")
                            })
                        }
                    )
                    // The loading sheet is raised before the upload call, so it is already visible
                    // while getPhotoUpload runs. If that call throws, the flag stays true and the
                    // sheet stays open with the failure message set.
                    showBottomSheetLoadDelegate.value = true
                    viewModel.getPhotoUpload(multipartFormData)
                    // Clearing the selection makes the next composition skip this block, so the
                    // same bitmap is not uploaded again.
                    selectedImageDelegate.value = null
                } catch (e: Exception) {
                    // Any exception from encoding the bytes, building the form or starting the
                    // upload lands here.
                    viewModel.message = "Photo upload fail..."
                    // Cleared on failure too, so a failing image is not retried on every
                    // recomposition.
                    selectedImageDelegate.value = null
                }
            }

            // Scrollable profile content with pull-to-refresh
            val gridState = rememberLazyGridState()
            // The refresh lambda calls viewModel.data(), and viewModel.isRef is passed alongside
            // it together with the grid and pull-to-refresh states.
            VerticalScrollbarLaz(
                Modifier,
                gridState,
                swipeRefreshState,
                viewModel.isRef,
                { viewModel.data() }
            ) {
                // Receives openImagePickerDelegate, the same MutableState the picker dialog above
                // reads, and the three sheet flags tested below, so writes made in the body take
                // effect here on the next composition. The trailing () runs its invoke operator.
                ProfileScreenBody(
                    viewModel,
                    userDelegate,
                    pointDelegate,
                    login,
                    photoDelegate,
                    navigator,
                    bookMarkerDataDelegate,
                    bookBuyDataDelegate,
                    paymentHistoryDataDelegate,
                    menuExpandedDelegate,
                    showBottomSheetPasswordDelegate,
                    showBottomSheetinfoDelegate,
                    openImagePickerDelegate,
                    showBottomSheetBioDelegate
                )()
            }

            // Photo Upload Bottom Sheet
            if (showBottomSheetLoadDelegate.value) {
                // Its callback clears the flag that the upload step and the bio and password
                // sheets set to true.
                BottomSheetPhotoLoad(viewModel) { showBottomSheetLoadDelegate.value = false }
            }

            // Bio Bottom Sheet
            if (showBottomSheetBioDelegate.value) {
                // When the user or the bio is null, the string template passes the literal text
                // null.
                BottomSheetBio(
                    viewModel,
                    { showBottomSheetBioDelegate.value = false },
                    "${userDelegate.value?.bio}",
                    {
                        // Hands off from the bio sheet to the loading sheet by turning one flag
                        // off and the other on.
                        showBottomSheetBioDelegate.value = false
                        showBottomSheetLoadDelegate.value = true
                    },
                )
            }

            // Password Bottom Sheet
            if (showBottomSheetPasswordDelegate.value) {
                BottomSheetUserPassword(
                    viewModel,
                    { showBottomSheetPasswordDelegate.value = false },
                    {
                        // Same hand-off as the bio sheet: the password sheet closes and the
                        // loading sheet opens.
                        showBottomSheetPasswordDelegate.value = false
                        showBottomSheetLoadDelegate.value = true
                    },
                )
            }

            // Info Bottom Sheet
            if (showBottomSheetinfoDelegate.value) {
                // Gets only a dismiss callback and no view model.
                BottomSheetInfo(
                    { showBottomSheetinfoDelegate.value = false },
                )
            }
        }
    }
}
