/*
 * Builds the bookmark section of a lazy list: a header holding an icon, a title, a count and an
 * optional More button, with a fixed-height card of bookmarked books beneath it. BookmarkItem is
 * given the view model, the navigator and a State of the book list when it is constructed, and
 * invoke draws everything from those three. The header is a ConstraintLayout whose title row and
 * button each constrain against the other's reference, so both helpers have to run in the same
 * layout scope, after createRefs. Both the count text and the button's visibility read
 * viewModel.bookMarkerCount. The card hands the book State and the navigator on to
 * ProfileBookContent.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.bookmark
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.ProfleViewModel
import org.jetbrains.compose.resources.painterResource

/**
 * Because bookMarkerData is a Compose State rather than a plain list, ProfileBookContent can read
 * the current value when it composes instead of a snapshot taken at construction.
 */
class BookmarkItem(
    private val viewModel: ProfleViewModel,
    private val navigator: Navigator,
    private val bookMarkerData: State<List<Book>>
) {

    /**
     * Because this is an operator invoke, a caller can write bookmarkItem(scope) inside a lazy
     * list item. It stacks the header above the card in a top-aligned column.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The padding is uneven, with 15dp at the start and 5dp at the end, so the button sits
            // nearer the right edge than the icon sits to the left one.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp, end = 5.dp,
                        top = 20.dp, bottom = 5.dp
                    )
            ) {

                // Each helper constrains its first reference and links to its second.
                val (titleRow, moreButton) = createRefs()

                BookmarkTitleRow(titleRow, moreButton)
                BookmarkMoreButton(moreButton, titleRow)

            }
            // Modifier order matters here: height(265.dp) fixes the height first, so the
            // fillMaxSize that follows can only stretch the width, and the card stays 265dp tall.
            // The content lambda builds a new ProfileBookContent on each composition of the card
            // and invokes it within this card's scope.
            Card(
                modifier = Modifier
                    .height(265.dp)
                    .fillMaxSize(),
                shape = RoundedCornerShape(
                    topStart = 20.dp, topEnd = 20.dp,
                    bottomEnd = 20.dp, bottomStart = 20.dp
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 1.dp
                ),
                content = { with(ProfileBookContent(bookMarkerData, navigator)) { invoke() } }
            )

        }

    }
    @Composable
    private fun ConstraintLayoutScope.BookmarkTitleRow(
        titleRow: ConstrainedLayoutReference,
        moreButton: ConstrainedLayoutReference
    ) {
        // Linking both top and bottom to the parent centres the row vertically in the header. Its
        // end is tied to the button's start, while the button's start is tied back to this row's
        // end.
        Row(
            modifier = Modifier.constrainAs(titleRow) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(moreButton.start)
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Bookmark icon
            Icon(
                painter = painterResource(Res.drawable.bookmark),
                contentDescription = null
            )
            // These fixed 5dp gaps separate the icon, the title and the count.
            Spacer(modifier = Modifier.width(5.dp))
            TitleText()
            Spacer(modifier = Modifier.width(5.dp))
            TextCount()
        }
    }

    @Composable
    private fun TitleText() {
        // Limited to one line and ellipsized, so a narrow screen cuts the label short instead of
        // wrapping it.
        Text(
            text = "Bookmark",
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    @Composable
    private fun TextCount() {
        // Wraps the view model's count in parentheses, so a count of 12 shows as "(12)". The
        // smaller gray style marks it as secondary to the title.
        Text(
            text = "(${viewModel.bookMarkerCount})",
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = Color.Gray
        )
    }

    @Composable
    private fun ConstraintLayoutScope.BookmarkMoreButton(
        moreButton: ConstrainedLayoutReference,
        titleRow: ConstrainedLayoutReference
    ) {
        Box(
            modifier = Modifier.constrainAs(moreButton) {
                // Linking start to titleRow's end and end to the parent's end, with CenterEnd
                // alignment, pins the button to the right edge.
                start.linkTo(titleRow.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                // fillToConstraints makes the box span from the title row's end to the parent's
                // end, which gives CenterEnd the full gap to push the button across.
                width = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.CenterEnd
        ) {
            // The "More" button appears only when the count is above 10, so with exactly 10
            // bookmarks the header shows no button. Tapping it pushes BookMarkScreen onto the
            // navigator stack.
            if (viewModel.bookMarkerCount > 10) {
                // A transparent container leaves only the "More" label visible, tinted with the
                // theme's onBackground colour. Each tap builds a new BookMarkOpenAction from the
                // navigator and invokes it at once.
                FilledTonalIconButton(
                    colors = IconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        disabledContainerColor = Color.Gray,
                        disabledContentColor = Color.LightGray
                    ),
                    onClick = {
                        BookMarkOpenAction(navigator)()
                    }
                ) {
                    // The button's only content is this 14sp label, smaller than the header text
                    // beside it.
                    Text(
                        text = "More",
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
