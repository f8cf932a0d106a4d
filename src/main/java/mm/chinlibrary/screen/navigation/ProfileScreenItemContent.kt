/*
 * Draws one lazy-list item for a profile screen: a header row with a book icon, the "My Book"
 * title and a grey count, then a fixed-height rounded card that holds the book rows.
 * ConstraintLayout lays out the header, with the title at the start and an optional "Open" button
 * at the end, centred on the title. The count and the choice to show the button both read
 * viewModel.bookBuyCount, while the card's rows come from bookBuyData, so the two are drawn from
 * separate sources. Taps on the button go through the given navigator.
 */
package mm.chinlibrary.screen.navigation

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
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.book
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.ProfleViewModel
import org.jetbrains.compose.resources.painterResource

/**
 * The LazyItemScope receiver means this can only be called from inside a lazy list's item content.
 * bookBuyData is not read here and is passed on as a State to the card's row content.
 */
@Composable
internal fun LazyItemScope.ProfileScreenItemContent(
    viewModel: ProfleViewModel,
    navigator: Navigator,
    bookBuyData: State<List<Book>>
) {
    Column {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 20.dp, end = 5.dp, bottom = 5.dp)
        ) {
            // Destructuring hands out two references in order. The first anchors the title row and
            // the second the button box, and each is bound by its own constrainAs below.
            val (title, icon) = createRefs()

            Row(
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        // The title row sets the height, and the icon box is centred on it.
                        top.linkTo(parent.top)
                        // Linking both top and bottom to the parent centres the row vertically
                        // within the layout's padded area.
                        bottom.linkTo(parent.bottom)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(Res.drawable.book),
                    contentDescription = null,
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = "My Book",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(Modifier.width(5.dp))
                // For a count of 3 this shows "(3)". The number comes from the view model, not
                // from the size of bookBuyData.
                Text(
                    text = "(${viewModel.bookBuyCount})",
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = Color.Gray
                )
            }

            Box(
                modifier = Modifier
                    .constrainAs(icon) {
                        end.linkTo(parent.end)
                        // Tying the box's top and bottom to the title's edges centres it on the
                        // title row, whatever the button's own height.
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    },
                contentAlignment = Alignment.CenterEnd
            ) {
                // The button appears only for counts above 10: a count of 10 leaves the box empty,
                // and 11 shows "Open".
                if (viewModel.bookBuyCount > 10) {
                    // On each tap, BuyBookAllClick is called with the navigator and the value it
                    // returns is invoked at once.
                    FilledTonalIconButton(
                        onClick = {
                            BuyBookAllClick(navigator)()
                        },
                        colors = IconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.LightGray
                        ),
                        content = {
                            Text(
                                text = "Open",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    )
                }
            }
        }

        // height(265.dp) comes before fillMaxSize, so the height stays fixed at 265dp and
        // fillMaxSize only stretches the width. BookRowContent's result is invoked with the card's
        // ColumnScope as receiver, so the rows are placed in the card's column.
        Card(
            modifier = Modifier.height(265.dp).fillMaxSize(),
            shape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp,
                bottomStart = 20.dp,
                bottomEnd = 20.dp
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 1.dp
            ),
            content = { BookRowContent(bookBuyData, navigator)(this) }
        )
    }
}
