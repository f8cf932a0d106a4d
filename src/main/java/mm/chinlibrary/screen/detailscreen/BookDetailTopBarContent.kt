/*
 * Draws the detail screen's top bar inside a ConstraintLayout scope it is given, placing a back
 * button, a one-line title and a bookmark action in a row. On each call it writes the tracker
 * state, resets the scope and creates fresh references. It then compares the scope's helper hash
 * code from before and after, and calls onHelpersChanged only when the two differ.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.viewmodel.BookDetailViewModel

// Content of the detail screen's top bar: back button, title and bookmark action.
internal class BookDetailTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navigator: Navigator,
    private val viewModel: BookDetailViewModel,
    private val screen: BookDetailScreen,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the check at the end can tell whether this pass changed the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the constraints from the previous pass so the references created below start
        // fresh.
        scope.reset()
        with(receiver = scope) {
            val (backArrow, title, actionIcon) = createRefs()
            Box(modifier = Modifier.constrainAs(ref = backArrow,constrainBlock = ConstrainTopStartBottom), contentAlignment = Alignment.CenterStart) {
                // Keyed on navigator and viewModel, so the same pop action is reused until either
                // of them changes.
                IconButton(onClick = remember(navigator, viewModel) { NavigatePopAction(navigator = navigator, viewModel = viewModel) }, content = { BackArrowIcon(mutableStateOf(MaterialTheme.colorScheme.onBackground))() })
            }
            Box(
                modifier = Modifier.constrainAs(ref = title,constrainBlock = remember(backArrow, actionIcon) { ConstrainBackReloadRow(back = backArrow, reload = actionIcon) }),
                contentAlignment = Alignment.CenterStart
            ) {
                // One line with an ellipsis cuts a long title short within that gap.
                Text(
                    text = "",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 25.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Box(modifier = Modifier.constrainAs(ref = actionIcon,constrainBlock = remember(title) { TextConstraints(text = title) }), contentAlignment = Alignment.CenterEnd) {
                when {
                    // While the bookmark is not loading, a tap runs BookmarkAction; otherwise a
                    // loading icon with a no-op click is shown.
                    !viewModel.isBookmarkLoad -> {
                        IconButton(onClick = remember(viewModel, screen) { BookmarkAction(viewModel = viewModel, screen = screen) }, content = { BookmarkIcon(viewModel = viewModel)() })
                    }
                    else -> {
                        IconButton(onClick = EmptyAction, content = { BookmarkLoadingIcon() })
                    }
                }
            }
        }
        if(scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied.
            SideEffect(onHelpersChanged)
        }
    }
}
