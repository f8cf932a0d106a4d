/*
 * Shows a scrollable history list that groups HistoryData entries by the calendar month of their
 * timestamp in the system time zone, with the newest month first. Each month appears as a bold
 * heading above a card built by BookHistoryRows. The grouping is read from the observed State and
 * is rebuilt whenever that list changes. While fewer entries are loaded than viewModel.countAll, a
 * button at the bottom calls onLoadMore.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape

import java.time.Month

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import mm.chinlibrary.network.posts.HistoryData
import mm.chinlibrary.viewmodel.BuyViewModel

class BookHistoryContent(private  val viewModel: BuyViewModel, private val bookData: State<List<HistoryData>>, private val screen: BuyDetailScreen) {


    /**
     * Reading bookData.value during composition subscribes to that State, so a new list recomposes
     * this block and, through the remember key, regroups the entries.
     */
    @Composable
    operator fun invoke() {

        val scrollState = rememberScrollState()
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val books = bookData.value
                // The group key is the three-letter month name plus the year; for example, a MARCH
                // timestamp gives "Mar" followed by its year, and entries in the same month share
                // one key.
                val groupedByMonth = remember(books){
                    books.groupBy {
                        val dateTime =
                            Instant.fromEpochMilliseconds(it.timestamp).toLocalDateTime(TimeZone.currentSystemDefault())
                        val monthAbbr =
                            dateTime.month.name.take(3).lowercase().replaceFirstChar(Char::uppercase)
                        "$monthAbbr ${dateTime.year}"
                    }.toList().sortedByDescending { pair ->
                        // Newest month first: keys have the form "Mon YYYY"
                        val (monthAbbr, year) = pair.first.split(" ")
                        // The sort key counts months since year zero using the zero-based Month
                        // index, so March of year Y scores Y*12+2 and ranks above December of Y-1
                        // at Y*12-1. toMap keeps this order because Kotlin builds a LinkedHashMap.
                        year.toInt() * 12 + Month.entries.indexOfFirst { it.name.take(3).equals(monthAbbr, ignoreCase = true) }
                    }.toMap()
                }

                groupedByMonth.forEach { (month, list) ->
                    Text(
                        text = month, modifier = Modifier.fillMaxWidth().padding(start = 15.dp), color = MaterialTheme.colorScheme.onBackground, fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Card(

                        modifier = Modifier
                            .padding(start = 10.dp, end = 10.dp, bottom = 5.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(13.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                    ) {
                        BookHistoryRows(list)
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                }
                // The button appears only while the loaded count is below countAll and disappears
                // once they match.
                if (books.size < viewModel.countAll) {
                    Column (
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // Keying remember on viewModel and screen keeps one lambda instance across
                        // recompositions, so OutlinedButton gets an unchanged onClick.
                        val onClick = remember(viewModel, screen){
                            { onLoadMore(viewModel,screen) }
                        }
                        OutlinedButton(
                            onClick = onClick,
                            modifier = Modifier.wrapContentWidth()
                        ) {
                            LoadMoreButtonContent(viewModel)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))

            }
        }
    }
    companion object {
        /**
         * Passes the screen's id and false to the view model's data call.
         */
        private fun onLoadMore(model:BuyViewModel,screen: BuyDetailScreen){
            model.data(screen.id,false)
        }
    }
}
