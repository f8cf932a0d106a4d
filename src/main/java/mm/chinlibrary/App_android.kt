/*
 * A Compose preview that lays out one fixed row: a rounded 50 dp gray image slot at the left, a
 * block of two single-line texts in the middle, and a 110 dp wide column at the right. A
 * ConstraintLayout places all three against each other and its parent. The image is pinned to the
 * parent's top-start corner. The text block and right column link to each other's edges, so they
 * share the space between the image's end and the parent's end.
 */
package mm.chinlibrary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage

/**
 * Preview renders this in the IDE; the function takes no parameters, so everything it shows is
 * fixed in the code.
 */
@Preview
@Composable
fun Ads() {

    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each of the three references is attached by exactly one constrainAs below, and the
            // other constraints refer to them by these names.
            val (image, titleAd, btnInstall) = createRefs()
            // The clip comes before the background, so the gray fill is drawn inside the rounded
            // corners; reversing the two would paint square corners.
            Column(
                Modifier
                    .width(50.dp)
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .height(50.dp)
                    .clip(RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)) // Apply clip to achieve rounded corners
                    .background(Color.Gray),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image matches its 50 by 50 container, and the null content description
                // leaves it without a spoken label.
                AsyncImage(
                    "", null,
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp),
                )
            }
            Box(
                Modifier
                    .padding(start = 5.dp)
                    .constrainAs(titleAd) {
                        top.linkTo(parent.top)
                        start.linkTo(image.end)
                        // Linking both the start and the end positions the box between the image
                        // and the right column, but its width still follows its content.
                        end.linkTo(btnInstall.start)

                    }
            ) {
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // Turning off soft wrap and limiting the text to one line makes longer text
                    // stop at the available width with an ellipsis instead of wrapping.
                    Text(
                        "Allllll",
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                    Text(
                        "aaaaa",
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
            // This column is linked at both top and bottom, so it is centered vertically within
            // the layout, whose height comes from its children.
            Column(
                Modifier
                    .width(110.dp)
                    .constrainAs(btnInstall) {
                        top.linkTo(parent.top)
                        start.linkTo(titleAd.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

            }
        }
    }

}
