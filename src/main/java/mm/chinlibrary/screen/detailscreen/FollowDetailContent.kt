/*
 * Builds a followers screen in Compose: a header with a back button and a bold "Followers" title,
 * above a scrollable list of user profiles. The class receives the pull-to-refresh state, view
 * model, navigator and a State holding the profiles, and its invoke composable draws everything
 * from them. Reading that State inside the list builder ties the rows to the current profiles. A
 * lambda calling viewModel.data(true) is handed to VerticalScrollbarLaz along with the refresh
 * state and viewModel.isRef.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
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
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.UserProfile
import mm.chinlibrary.viewmodel.FollowViewModel

/**
 * Opt-in is needed because PullToRefreshState is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FollowDetailContent(
    private val swipeRefreshState: PullToRefreshState,
    private val viewModel: FollowViewModel,
    private val navigator: Navigator,
    private val objects: State<List<UserProfile>>
) {
    /**
     * As an operator, callers draw the screen by writing FollowDetailContent(...)() inside another
     * composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Three references lay out the header: back pinned to the start, count pinned to the
            // end, and the title linked between them.
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth(),
                content = {
                    val (back, followers, count) =
                        createRefs()
                    Box(
                        modifier = Modifier.constrainAs(back)
                        {
                            // A zero margin keeps the back button flush with the parent's start
                            // edge.
                            start.linkTo(
                                parent.start, 0.dp
                            )
                            centerVerticallyTo(parent)
                        },
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Pressing back pops this screen off the Voyager navigator stack.
                        IconButton(
                            onClick = { navigator.pop() },
                            content = { Icon(
                                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                                contentDescription = "Back-button",
                                tint = MaterialTheme.colorScheme.onBackground
                            )})
                    }
                    Box(
                        modifier = Modifier.constrainAs(followers)
                        {
                            // Linking to both back.end and count.start with the default bias
                            // centers the title in the space between those two boxes.
                            linkTo(back.end, count.start)
                            centerVerticallyTo(parent)
                        },
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = "Followers",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    Box(
                        modifier = Modifier.constrainAs(count)
                        {
                            // The count box anchors to the parent's end with no margin, so it
                            // serves as the title's end anchor.
                            end.linkTo(
                                parent.end,
                                0.dp
                            )
                            // Centered on the title rather than the parent, so it lines up with
                            // the text row.
                            centerVerticallyTo(followers)
                        },
                        contentAlignment = Alignment.CenterEnd
                    )
                    {

                    }

                })

            // viewModel.isRef and a lambda calling data(true) go in alongside the pull-to-refresh
            // state.
            VerticalScrollbarLaz(
                Modifier,
                rememberLazyGridState(),
                swipeRefreshState,
                viewModel.isRef,
                { viewModel.data(true) }
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Taking one snapshot of the State here means the item count and every row
                    // read the same list during this build.
                    val list = objects.value
                    // One row per profile; each index is passed to FollowItemContent, which also
                    // receives the full list, the view model and the State.
                    items(count = list.size, contentType = FollowItemContentType(list)) { FollowItemContent(list, viewModel, objects)(this, it) }
                    // The loading item always follows the profile rows, so with an empty list it
                    // is the only item shown.
                    item { FollowLoadingItem(viewModel)(this) }
                }
            }
        }
    }
}
