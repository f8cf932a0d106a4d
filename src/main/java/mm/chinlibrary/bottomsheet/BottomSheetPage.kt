/*
 * Shows a full-height modal bottom sheet that lists the given pages as numbered, tappable cards
 * under a "Page" heading. Tapping a card only reports that page's position to the caller through
 * onUpdate and does not close the sheet. Closing is left to the caller, which is told through
 * onDismissRequest and must then stop showing the sheet.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.network.posts.Page

/**
 * The item list is drawn in its given order. When it is empty, only the heading and spacing
 * appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetPade(
    item: List<Page>,onDismissRequest: () -> Unit,onUpdate:(Int)->Unit
) {
    // skipPartiallyExpanded opens the sheet fully with no half-open stop. Because
    // confirmValueChange accepts every state change, a downward swipe can always hide it.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )
    // A swipe down or a tap outside the sheet calls onDismissRequest. The sheet stays on screen
    // until the caller removes it from composition.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = modalBottomSheetState
    ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 1.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Page",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(10.dp))

                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // itemsIndexed supplies a zero-based index, so onUpdate gets the list position
                    // and not the Page itself. For example, tapping the third card passes 2.
                    itemsIndexed(item){index,page->
                        Card(modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                onUpdate(index)
                            },shape = RoundedCornerShape(5.dp), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)) {
                            Box(modifier = Modifier
                                .fillMaxSize()
                                .padding(5.dp),contentAlignment = Alignment.CenterStart){
                                // The label adds one to the index, so the third page reads
                                // "3.<title>". Long titles are cut at one line.
                                Text(text = "${index+1}.${page.title}", maxLines = 1)
                            }
                        }
                    }
                }
                // The empty spacer takes the size of the system bar insets, keeping the last card
                // clear of the navigation bar.
                Spacer(modifier = Modifier.systemBarsPadding())
            }
    }
}
