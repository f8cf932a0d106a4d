/*
 * Draws the home screen from states and callbacks that the caller owns. It does this as an object
 * that is itself a @Composable () -> Unit, so the caller builds it and then calls it. invoke lays
 * out a full-size column with two parts: a dialog, shown while openDialog is true, and a
 * pull-to-refresh grid whose body is HomeScreenNavContent. Every way out of the dialog writes
 * false to both openDialog and openDialogFast, so the caller sees its own flags change. Refreshing
 * calls viewModel.data(), and viewModel.isRef drives the refresh indicator.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.platform
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.HomeCategory
import mm.chinlibrary.viewmodel.HomeViewModel

/**
 * Five properties are used here directly: openDialogFast, swipeRefreshState, viewModel, openDialog
 * and uriHandler. The other nine are handed on to HomeScreenNavContent unchanged, and this class
 * reads none of their values itself.
 */
class HomeScreenContent(
    val openDialogFast: MutableState<Boolean>,
    val swipeRefreshState: PullToRefreshState,
    val viewModel: HomeViewModel,
    val openDialog: MutableState<Boolean>,
    val uriHandler: UriHandler,
    val photo: State<String>,
    val text: MutableState<String>,
    val navigator: Navigator,
    val keyboardController: SoftwareKeyboardController?,
    val point: State<Int>,
    val ads: State<List<Ads>>,
    val homeCategoryList: State<List<Category>>,
    val homeCategories: State<List<HomeCategory>>,
    val active: MutableState<Boolean>
) : @Composable () -> Unit {

    /**
     * The opt-in covers experimental Material 3 API reached from this body, such as the
     * pull-to-refresh state handed to VerticalScrollbarLaz.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke() {
        // AlertDialog shows in its own window, so placing it first in the column takes no space
        // from the grid below. On a platform name other than Android, IOS or Desktop, Open only
        // closes the dialog and opens nothing.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading `openDialog.value` here subscribes this scope, so flipping the flag adds or
            // removes the dialog on the next recomposition.
            if (openDialog.value) {
                // The lambda is remembered so recompositions reuse one callback instance. It is
                // rebuilt only when the `openDialogFast` holder itself changes.
                AlertDialog(
                    // Dismissing closes both dialog flags
                    onDismissRequest = remember(openDialogFast) {
                        {
                            // Both flags are cleared together, because resetting only openDialog
                            // would leave openDialogFast true for any code in the caller that
                            // reads it.
                            openDialog.value = false
                            openDialogFast.value = false
                        }
                    },
                    // The same buttons as HomeScreen's dialog: Open goes to this platform's store.
                    confirmButton = {
                        TextButton(onClick = {
                            openDialog.value = false
                            openDialogFast.value = false
                            when (platform.name) {
                                "Android" -> uriHandler.openUri(TokenManager.getPlaystore())
                                "IOS" -> uriHandler.openUri(TokenManager.getAppleStore())
                                "Desktop" -> uriHandler.openUri(TokenManager.getWebsite())
                            }
                        }) { Text(text = "Open") }
                    },
                    dismissButton = {
                        TextButton(onClick = {
                            openDialog.value = false
                            openDialogFast.value = false
                        }) { Text(text = "Cancel") }
                    }
                )
            }

            // Remembered here so the grid's scroll position survives recomposition of this column.
            val state = rememberLazyGridState()
            // `refresh` is re-read on every recomposition, while `onRefresh` stays one remembered
            // lambda per `viewModel`.
            VerticalScrollbarLaz(
                modifier = Modifier,
                scrollState = state,
                state = swipeRefreshState,
                isRefreshing = viewModel.isRef,
                onRefresh = remember(viewModel) { { viewModel.data() } },
                content = HomeScreenNavContent(
                    photo,
                    text,
                    navigator,
                    keyboardController,
                    point,
                    ads,
                    homeCategoryList,
                    homeCategories,
                    active
                )
            )
        }
    }
}
