/*
 * Draws a purchase-detail screen: a one-line header above a grid area that can be refreshed by
 * pulling. The header holds a back button that pops the navigator, the bold title `screen.name`,
 * and an empty trailing box. The grid's scroll state, the pull-to-refresh state and the view
 * model's `isRef` value all go to `VerticalScrollbarLaz`. Refreshing calls
 * `viewModel.data(screen.id, true)`, and the grid content comes from `BookHistoryContent`, which
 * reads the same `bookData` state.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.HistoryData
import mm.chinlibrary.viewmodel.BuyViewModel

@OptIn(ExperimentalMaterial3Api::class)
class BuyDetailContent(
	private val swipeRefreshState: PullToRefreshState,
	private val viewModel: BuyViewModel,
	private val screen: BuyDetailScreen,
	private val navigator: Navigator,
	private val bookData: State<List<HistoryData>>
) {
	@Composable
	operator fun invoke() {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The three refs split the header so the title's width depends on both of its
			// neighbours.
			ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
				val (backBox,
					titleBox,
					endBox) = createRefs()
				Box(
					modifier = Modifier.constrainAs(backBox) {
						start.linkTo(parent.start)
						top.linkTo(parent.top)
						bottom.linkTo(parent.bottom)
						// The back area asks for 30dp of width, so the title always starts at a
						// fixed offset.
						width = Dimension.preferredValue(30.0.dp)
					},
					contentAlignment = Alignment.CenterStart
				) {
					IconButton(
						onClick = { navigator.pop() },
						content = {
							Icon(
								imageVector = Icons.AutoMirrored.Filled.ArrowBack,
								contentDescription = null
							)
						}
					)
				}
				Box(
					modifier = Modifier.constrainAs(titleBox) {
						start.linkTo(backBox.end)
						top.linkTo(parent.top)
						end.linkTo(endBox.start)
						bottom.linkTo(parent.bottom)
						horizontalBias = 0.5f
						// The title's width equals the gap between `backBox.end` and
						// `endBox.start`, so a long name is cut off with an ellipsis on one line.
						width = Dimension.fillToConstraints
					},
					contentAlignment = Alignment.CenterStart
				) {
					Text(
						text = screen.name,
						color = MaterialTheme.colorScheme.onBackground,
						maxLines = 1,
						fontWeight = FontWeight.Bold,
						fontSize = 20.sp,
						overflow = TextOverflow.Ellipsis
					)
				}
				// This box has no content, so it takes no width, yet it still anchors the title's
				// end edge.
				Box(
					modifier = Modifier.constrainAs(endBox) {
						start.linkTo(titleBox.end)
						top.linkTo(parent.top)
						end.linkTo(parent.end)
						bottom.linkTo(parent.bottom)
					},
					contentAlignment = Alignment.CenterEnd
				) { }
			}
			// `rememberLazyGridState` keeps the grid's scroll position across recompositions.
			val gridState = rememberLazyGridState()
			val ref = viewModel.isRef
			// The content lambda builds a new `BookHistoryContent` every time it runs and invokes
			// it at once.
			VerticalScrollbarLaz(
				Modifier,
				gridState,
				swipeRefreshState,
				ref,
				{ viewModel.data(screen.id, true) },
				{ BookHistoryContent(viewModel, bookData, screen)() }
			)
		}
	}
}
