/*
 * Shows a document screen: a full-size themed column with a constraint-laid header above the
 * native PDF view for the given id. PdfViewScreenConstraintContent builds the header from this
 * screen and the current navigator, and the lambda it returns is invoked at once inside
 * ConstraintLayout's scope.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.NativePdfViewer
import mm.chinlibrary.theme.AppTheme

class PdfViewScreen(private val id: String, val name: String) : Screen {

    /**
     * The key is the same constant for every instance, whatever its id or name.
     */
    override val key: String
        get() = "PdfViewScreen"

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager Navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        AppTheme {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // ConstraintLayout itself tracks this content and its helpers, so the header's
                    // own tracker and callback are left idle.
                    PdfViewScreenConstraintContent(
                        contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) },
                        scope = this,
                        onHelpersChanged = {},
                        navigator = navigator,
                        screen = this@PdfViewScreen
                    )()
                }
                // The viewer gets only the id and a plain Modifier, so it is placed below the
                // header with no size modifier of its own.
                NativePdfViewer(id, Modifier)
            }
        }
    }
}
