/*
 * Lays out a category header inside a ConstraintLayout. The name sits to the start of a "more"
 * icon, and the icon is pinned to the parent's end. Tapping the icon runs a HomeCategoryClick
 * built from the category and navigator.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import cafe.adriel.voyager.navigator.Navigator

import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.more

import mm.chinlibrary.network.posts.HomeCategory

import org.jetbrains.compose.resources.painterResource

/**
 * Must be called from a ConstraintLayout content block, because it relies on that scope's
 * createRefs and constrainAs.
 */
@Composable
internal fun ConstraintLayoutScope.HomeCategoryConstraintContent(
    category: HomeCategory,
    navigator: Navigator
) {
    // The destructuring order fixes the roles: the first reference is the name and the second is
    // the icon.
    val (categoryName, moreIcon) = createRefs()
    Box(
        modifier = Modifier.constrainAs(categoryName) {
            start.linkTo(parent.start)
            // With both horizontal edges linked, the name box is placed between the parent's start
            // and the icon's start.
            end.linkTo(moreIcon.start)
        },
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = "${category.category?.name}",
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    Box(
        modifier = Modifier.constrainAs(moreIcon) {
            // Only the end edge is linked for the icon, and neither box gets vertical constraints.
            end.linkTo(parent.end)
        },
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            painter = painterResource(Res.drawable.more),
            modifier = Modifier
                .clickable {
                    // Opens the category's book list; the "Free Book" category opens the free
                    // books.
                    HomeCategoryClick(category, navigator)()
                },
            contentDescription = null
        )
    }
}
