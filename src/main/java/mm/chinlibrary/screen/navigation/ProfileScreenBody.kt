/*
 * Renders the profile screen body as a callable composable object: the constructor captures the
 * view model, observed states, navigator and several mutable UI flags, and invoke() lays them out.
 * Reading each State's value during composition makes the content recompose when the profile,
 * bookmarks, purchases or payment history change.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.network.posts.UserProfile
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.view.PaymentView
import mm.chinlibrary.viewmodel.ProfleViewModel

class ProfileScreenBody(
    private val viewModel: ProfleViewModel,
    private val userState: State<UserProfile?>,
    private val pointState: State<Int?>,
    private val login: StringSettingConfig,
    private val photoState: State<String>,
    private val navigator: Navigator,
    private val bookMarkerState: State<List<Book>>,
    private val bookBuyState: State<List<Book>>,
    private val paymentHistoryState: State<List<Payment>>,
    private val menuExpanded: MutableState<Boolean>,
    private val showBottomSheetPassword: MutableState<Boolean>,
    private val showBottomSheetInfo: MutableState<Boolean>,
    private val openImagePicker: MutableState<Boolean>,
    private val showBottomSheetBio: MutableState<Boolean>
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // No profile loaded and the view model reports an error: show the error text
        if (userState.value == null && viewModel.isError)
            // This column and the LazyColumn below are both emitted. With no profile the
            // LazyColumn has no items, so only the error text is visible.
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Error...", fontSize = 25.sp,
                        color = MaterialTheme.colorScheme.onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        LazyColumn(
            Modifier.fillMaxSize(),
        ) {
            // Without a profile nothing is added to the list, so if there is also no error the
            // screen stays blank.
            if (userState.value != null) {
                item(
                    content = ProfileHeaderItem(
                        pointState,
                        menuExpanded,
                        login,
                        showBottomSheetPassword,
                        showBottomSheetInfo,
                        photoState,
                        openImagePicker,
                        userState,
                        navigator,
                        showBottomSheetBio
                    )
                )
                item { BookmarkItem(viewModel, navigator, bookMarkerState)(this) }
                item { ProfileScreenItemContent(viewModel, navigator, bookBuyState) }
                item { with(PaymentHistoryItem(viewModel, navigator)) { Content() } }
                // Payment rows come after the account actions. An empty history shows a single
                // placeholder item instead of rows.
                if (paymentHistoryState.value.isNotEmpty()) {
                    val payments = paymentHistoryState.value
                    // Each payment's position in the list is passed along, so the first payment
                    // gets index 0 and the second gets 1.
                    itemsIndexed(payments) { i, payment ->
                        PaymentView(payment, i)
                    }
                } else {
                    item(content = ProfileScreenSlots.notFoundItem)
                }
            }
        }
    }
}
