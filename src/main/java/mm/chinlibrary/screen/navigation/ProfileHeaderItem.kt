package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import coil3.compose.AsyncImage

import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.ulit.ProfileStat
import mm.chinlibrary.ulit.prettyCount
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

/**
 * Extension on AuthorProfileScreen, so name and photo come from that screen; the view model values
 * are read each time the item composes.
 */
fun AuthorProfileScreen.header(viewModel: AuthorProfleViewModel) : @Composable LazyGridItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip comes before padding, so the 1dp inset of the image falls inside the circle and
        // matches the 1dp border width.
        AsyncImage(
            model = "${ApiClient.imageUser}${photo}",
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .border(BorderStroke(1.dp,Color.Blue), CircleShape)
                .clip(CircleShape)
                .padding(1.dp)
                .clickable {  }
        )

        Spacer(Modifier.height(10.dp))
        // One line with an ellipsis keeps a long name from pushing the rest of the header down.
        Text(text = name, fontSize = 21.sp, fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis, maxLines = 1)
        Spacer(Modifier.height(5.dp))

        BioLabel()
        // With no maxLines the bio wraps freely; the ellipsis only shows when its height is
        // bounded.
        Text(text = viewModel.bio, modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            fontSize = 16.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis)

        Spacer(Modifier.height(20.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights of 1f split the Row's width evenly between the two stats.
            ProfileStat(
                numberText = prettyCount(viewModel.countAll),
                text = "Book",
                modifier = Modifier.weight(1f).clickable {

                }
            )

            ProfileStat(
                numberText = prettyCount(viewModel.followCount),
                text = "Followers",
                modifier = Modifier.weight(1f).clickable {

                }
            )

        }

        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            // The name is pinned to the start and the count to the end, both at the parent's top,
            // with no link between the two texts.
            val (nameRef, countRef) = createRefs()
            Text(
                text = name,
                modifier = Modifier.constrainAs(nameRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = prettyCount(viewModel.countAll),
                modifier = Modifier.constrainAs(countRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
            )
        }

    }
}
