/*
 * Renders the inside of the Open/Buy button: a format-choice dropdown, visible while the shared
 * menuExpanded flag is true, followed by a one-line label. The flag is shared with the button's
 * click action, which sets it to true. Each menu item and the dismiss callback set it back to
 * false before doing anything else. The Pages item pushes a page reader for screen.id. The PDF
 * item builds a PDF address from the current pdfData value. Titles pass through toString, so a
 * null title reaches the next screen as the text "null".
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Pdf
import mm.chinlibrary.viewmodel.BookDetailViewModel

/**
 * Content of the Open/Buy button inside the detail screen.
 *
 * Holds a format-selection dropdown (shown while [menuExpanded] is true) whose
 * items navigate to [PageViewScreen] or [PdfViewScreen], followed by the
 * "Open" / "Buy" label.
 */
internal class BookDetailButtonRow(
    private val viewModel: BookDetailViewModel,
    private val menuExpanded: MutableState<Boolean>,
    private val navigator: Navigator,
    private val screen: BookDetailScreen,
    private val title: MutableState<String?>,
    private val pdfData: State<Pdf?>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Only the extraSmall shape is replaced, which is the shape a Material 3 dropdown
        // container uses by default, so the menu gets 16dp rounded corners and other shapes stay
        // as they were.
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(16.dp)),
        ) {
            // Tapping outside the menu clears the same flag that the items clear, so the button's
            // click action can open it again.
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                Column(modifier = Modifier.padding(start = 10.dp, end = 10.dp)) {
                    Spacer(Modifier.height(5.dp))
                    // The flag is cleared before navigating, so the menu is not left open behind
                    // the new screen.
                    TextButton(
                        onClick = {
                            menuExpanded.value = false
                            navigator += PageViewScreen(screen.id, title.value.toString())
                        },
                        modifier = Modifier.height(40.dp),
                        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurfaceVariant),
                    ) {
                        Text("Pages")
                    }
                    Spacer(Modifier.height(2.dp))
                    // Divider between the two menu items
                    Spacer(Modifier.height(1.dp).fillMaxWidth().background(Color.Gray))
                    Spacer(Modifier.height(2.dp))
                    // This follows the same address rule as the PDF-only branch in the click
                    // action, so the two should change together. If pdfData is still null or its
                    // url is null, the menu just closes and nothing is pushed.
                    TextButton(
                        onClick = {
                            menuExpanded.value = false
                            pdfData.value?.let { pdf ->
                                if (pdf.type == "link") {
                                    // A type of "link" means the stored url is already a full
                                    // address and is used unchanged.
                                    val uri = pdf.url
                                    if (uri != null) navigator += PdfViewScreen(uri, title.value.toString())
                                } else {
                                    // Any other type is treated as a relative path, for example
                                    // url "b.pdf" becomes ApiClient.pdflink followed by "b.pdf".
                                    val uri = pdf.url
                                    if (uri != null) navigator += PdfViewScreen(ApiClient.pdflink + uri, title.value.toString())
                                }
                            }
                        },
                        modifier = Modifier.height(40.dp),
                        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurfaceVariant),
                    ) {
                        Text("PDF")
                    }
                    Spacer(Modifier.height(5.dp))
                }
            }
        }
        // An owned book (buy true) shows "Open" and an unowned one shows "Buy". The label is kept
        // to one line and cut with an ellipsis.
        Text(
            text = if (viewModel.buy) "Open" else "Buy",
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
