/*
 * Shows one author's profile: a 50dp top bar with back, name and reload controls, a header with
 * the author's photo, name and follow button, and a scrolling list of that author's books.
 * AuthorProfileScreen carries the author's id, name and photo, and its Content gets the view
 * model, collects bookData with the lifecycle and calls viewModel.data(true, id) while isFast is
 * true. In AuthorProfileContent the back, reload, pull-to-refresh and follow controls all act on
 * the one view model passed in. The book rows are redrawn from bookData each time it emits.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.AuthorProfleViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Each instance holds the author's id, name and photo as given; id is used for loading and
 * following, while name and photo are only displayed.
 */
class AuthorProfileScreen(val id : String, val name : String, val photo : String) : Screen{
    /**
     * The key is one constant for every author, so two profile screens for different authors have
     * the same key.
     */
    override val key: ScreenKey
        get() = "AuthorProfileScreen"

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        val viewModel = koinViewModel<AuthorProfleViewModel>()
        // Collection pauses while the lifecycle is below STARTED; each new list emitted replaces
        // the State value and recomposes the readers of it.
        val bookData = viewModel.bookData.collectAsStateWithLifecycle()
        // Remembered so the pull gesture's progress survives recomposition.
        val reloadState = rememberPullToRefreshState()
        val nav = LocalNavigator.currentOrThrow
        // Load the author's books on first display
        if (viewModel.isFast){
           // This runs during composition, so it repeats on each recomposition for as long as
           // isFast stays true; the first argument is true here and in both refresh paths below.
           viewModel.data(true,id)

        }
        AppTheme{
            AuthorProfileScreenContent(viewModel, nav, reloadState, this, bookData)()
        }



    }

}
/**
 * Builds the whole page from the arguments: screen supplies the name, photo and id, and bookData
 * is read only where the book rows are emitted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthorProfileContent(viewModel: AuthorProfleViewModel, nav : Navigator, reloadState : PullToRefreshState,
                         screen: AuthorProfileScreen,bookData : State<List<Book>>){
Scaffold { paddingValues ->
   Column(
       Modifier
           .fillMaxSize()
           .padding(paddingValues)
   ) {
      // Every child in this bar is linked to the bar's top and bottom, so each is centred
      // vertically in the fixed 50dp height.
      ConstraintLayout(
          Modifier
              .fillMaxWidth()
              .height(50.dp)
      ) {
         val (back, text, reload) = createRefs()
         // Pops this screen first and then sets isFast, through PopAndSetFast.
         IconButton(
             onClick = PopAndSetFast(nav, viewModel),
             modifier = Modifier.constrainAs(back, ConstrainTopStartBottomToParent)
         ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "")
         }
         // The title gets exactly the width left between back and reload and keeps to one line, so
         // a long name is cut off rather than pushing the reload button out.
         Text(
             screen.name,
             modifier = Modifier.constrainAs(text, ConstrainBetweenBackAndReload(back, reload)),
             style = MaterialTheme.typography.titleMedium,
             maxLines = 1
         )
         // Same call as the first-load check and the pull gesture.
         IconButton(
             onClick = {
                viewModel.data(true,screen.id)
             },
             modifier = Modifier.constrainAs(reload, ConstrainAfterText(text))
         ) {
            Icon(Icons.Filled.Refresh, "")
         }
      }
      // isRefreshing is fixed at false, so this state never holds the indicator open; onRefresh
      // only starts the reload.
      PullToRefreshBox(
          isRefreshing = false,
          onRefresh = {
             viewModel.data(true,screen.id)
          },
          modifier = Modifier.fillMaxSize(),
          state = reloadState
      ) {
         LazyColumn(
             Modifier.fillMaxSize()
         ) {
            // The header is the list's first item, so it scrolls away together with the books.
            item {
               Row(
                   Modifier
                       .fillMaxWidth()
                       .padding(horizontal = 16.dp),
                   verticalAlignment = Alignment.CenterVertically
               ) {
                  AsyncImage(
                      screen.photo,
                      contentDescription = "",
                      modifier = Modifier.size(80.dp).clip(CircleShape)
                  )
                  // weight(1f) gives this block all the row width left after the 80dp photo.
                  ConstraintLayout(
                      Modifier
                          .weight(1f)
                          .padding(horizontal = 8.dp)
                  ) {
                     val (text, icon) = createRefs()
                     Text(
                         screen.name,
                         modifier = Modifier.constrainAs(text, ConstrainBeforeIcon(icon)),
                         style = MaterialTheme.typography.headlineSmall,
                         color = Color.Black
                     )
                     // FollowAction hands screen.id to toggleFollow; the label inside reads
                     // viewModel.follow.
                     Button(
                         onClick = FollowAction(viewModel, screen),
                         modifier = Modifier.constrainAs(icon, ConstrainEndToParent),
                         shape = RoundedCornerShape(topStart = 50.dp, bottomEnd = 50.dp, topEnd = 20.dp, bottomStart = 20.dp),
                         colors = ButtonDefaults.buttonColors(Color.Red)
                     ){
                         FollowButtonLabel(viewModel)
                     }
                  }
               }
            }
            // One row per book in list order; with no key given, rows are tracked by position, so
            // a reordered list rebinds rows instead of moving them.
            items(bookData.value){
               Row(
                   Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
               ) {
                  // The URL is ApiClient.imageBook with bookCover appended: a prefix "P/" and a
                  // cover "c.jpg" give "P/c.jpg".
                  AsyncImage(
                      "${ApiClient.imageBook}${it.bookCover}",
                      contentDescription = "",
                      modifier = Modifier
                          .width(120.dp)
                          .height(140.dp)
                          .clip(
                              RoundedCornerShape(8.dp)
                          )
                  )
                  Column(
                      Modifier.padding(horizontal = 8.dp).weight(1f)
                  ) {
                     Spacer(Modifier.height(16.dp))
                     Text(
                         it.title.toString(),
                         style = MaterialTheme.typography.titleMedium
                     )
                     Spacer(Modifier.height(8.dp))
                     // A null count is shown as 0.
                     Text(
                         "${it.count ?: 0}",
                         style = MaterialTheme.typography.labelLarge
                     )
                     Spacer(Modifier.height(16.dp))
                     // "Free" for a free book, nothing otherwise.
                     Text(if (it.free) "Free" else "",style = MaterialTheme.typography.labelMedium)
                     Spacer(Modifier.height(8.dp))
                  }
               }
            }
         }
      }
   }
}
}
