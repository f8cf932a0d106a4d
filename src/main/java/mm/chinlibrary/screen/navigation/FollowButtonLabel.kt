/*
 * Draws the follow button's content: an 8dp gap, then "Follow" when viewModel.follow is false and
 * "Unfollow" when it is true. It is a RowScope extension because Button lays out its content in a
 * row.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

@Composable
fun RowScope.FollowButtonLabel(viewModel: AuthorProfleViewModel){
    Spacer(Modifier.width(8.dp))
    Text(
        if (!viewModel.follow)
            "Follow"
        else "Unfollow"
        ,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}
