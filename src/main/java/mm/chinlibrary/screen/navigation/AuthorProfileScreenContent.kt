/*
 * Draws the author profile screen: a top bar made of a back button, a title slot and an end slot,
 * then a loading spinner or the profile content beneath it. The class receives its view model,
 * navigator, pull-to-refresh state, screen and book list state through the constructor and renders
 * when invoked from a composition. The flag viewModel.isFast is the state shared across the
 * screen: the back button sets it to true, and the two AnimatedVisibility blocks read it to choose
 * which part is visible. Everything except the back button's pop is forwarded unchanged to
 * AuthorProfileAnimatedContent.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

/**
 * Holds only references passed in by the caller and creates nothing itself. The book list is kept
 * as a State object and passed on without being read here, so its current value is only read
 * inside AuthorProfileAnimatedContent.
 */
class AuthorProfileScreenContent(
    private val viewModel: AuthorProfleViewModel,
    private val navigator: Navigator,
    private val swipeRefreshState: PullToRefreshState,
    private val screen: AuthorProfileScreen,
    private val book: State<List<Book>>
) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(Modifier.fillMaxWidth()) {
                // The three references are used below to position the back button, the title and
                // the end slot from start to end in one row.
                val (back, mTitle, endBox) = createRefs()

                // Linking both top and bottom to the parent centres the back button vertically in
                // the row, and its start is pinned to the parent's start edge.
                Box(Modifier.constrainAs(back) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }, contentAlignment = Alignment.CenterStart) {
                    // Pops back to the screen that opened this one, such as the book's detail.
                    // isFast is re-armed after the pop.
                    IconButton(onClick = {
                        navigator.pop()
                        viewModel.isFast = true
                    }) {
                        Icon(
                            imageVector = Icons.Outlined.ArrowBack,
                            modifier = Modifier.padding(start = 16.dp),
                            contentDescription = "Back Button",
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }

                Box(
                    Modifier
                        .constrainAs(mTitle) {
                            // The title's start and end are tied to its neighbours rather than to
                            // the parent, so its width depends on how wide the back button and the
                            // end box measure.
                            top.linkTo(parent.top)
                            start.linkTo(back.end)
                            end.linkTo(endBox.start)
                            bottom.linkTo(parent.bottom)
                            // fillToConstraints makes the title take exactly the width between the
                            // back button and the end box. Together with maxLines = 1 and no
                            // soft wrap, long text is cut with an ellipsis instead of pushing the
                            // neighbours aside.
                            width = Dimension.fillToConstraints
                        },
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = "",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 25.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }

                // The end box is linked to the title's end and to the parent's end. With no
                // children it takes up no width, so the title can reach almost to the parent's
                // end.
                Box(Modifier.constrainAs(endBox) {
                    top.linkTo(parent.top)
                    start.linkTo(mTitle.end)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }, contentAlignment = Alignment.CenterEnd) {

                }
            }

            // The spinner and the profile content below are driven by isFast and its negation,
            // so only one of them is shown once the scale animations settle. During a switch, both
            // can briefly be on screen while one scales out and the other scales in.
            AnimatedVisibility(
                visible = viewModel.isFast,
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                // Filling the remaining size and centring the content places the spinner in the
                // middle of the area below the top bar.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column {
                        CircularProgressIndicator(color = MaterialTheme.colorScheme.onBackground)
                    }
                }
            }

            AnimatedVisibility(
                visible = !viewModel.isFast,
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                // All constructor dependencies except the screen's own bar logic are forwarded
                // here, so refresh, navigation and the book list are handled inside this child.
                AuthorProfileAnimatedContent(
                    swipeRefreshState = swipeRefreshState,
                    viewModel = viewModel,
                    screen = screen,
                    bookState = book,
                    navigator = navigator
                )
            }
        }
    }
}
