package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Pdf
import mm.chinlibrary.viewmodel.BookDetailViewModel

/**
 * Click action of the Open/Buy button.
 *
 * Navigation strategy once the book is bought:
 * - pdf == true && pages == true -> open the format-selection dropdown via
 *   [menuExpanded] = true.
 * - PDF-only book (pdf == true, pages == false) -> navigate directly to
 *   [PdfViewScreen] with the URL derived from [pdfData].
 * - Otherwise -> navigate to [PageViewScreen].
 *
 * A book that is not bought yet shows the bottom sheet instead.
 */
internal class BookDetailOpenAction(
    private val viewModel: BookDetailViewModel,
    private val navigator: Navigator,
    private val screen: BookDetailScreen,
    private val menuExpanded: MutableState<Boolean>,
    private val pdfData: State<Pdf?>,
    private val title: MutableState<String?>,
    private val showBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The purchase check comes first, so a book that is not bought only opens the bottom
        // sheet, whatever formats it has.
        if (viewModel.buy) {
            // With both formats the choice is left to the dropdown in BookDetailButtonRow, which
            // navigates when an item is picked.
            if (viewModel.pdf && viewModel.pages) {
                // Book has both PDF and page reader -> let user choose via dropdown menu
                menuExpanded.value = true
            } else if (viewModel.pdf) {
                // PDF-only book -> navigate directly to PdfViewScreen
                pdfData.value?.let { pdf ->
                    if (pdf.type == "link") {
                        // A "link" PDF's url is used unchanged as the viewer address.
                        val uri = pdf.url
                        if (uri != null) navigator += PdfViewScreen(uri, title.value.toString())
                    } else {
                        val uri = pdf.url
                        // Any other type treats url as a path segment under the API PDF route. A
                        // null pdfData or url makes the click do nothing.
                        if (uri != null) navigator += PdfViewScreen(ApiClient.pdflink + uri, title.value.toString())
                    }
                }
            } else {
                // Page reader only (no PDF) -> navigate to PageViewScreen
                navigator += PageViewScreen(screen.id, title.value.toString())
            }
        } else {
            // Book not purchased yet -> show bottom sheet
            showBottomSheet.value = true
        }
    }
}
