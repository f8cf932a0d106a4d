/*
 * Renders one payment record as a single row. The row shows a cropped thumbnail loaded from the
 * payment image path joined with the record's photo name, then the payment type, the
 * comma-formatted price and a colored status label. The formatted timestamp is pinned to the
 * top-right corner. A ConstraintLayout places these pieces: type, price and status link to each
 * other in a horizontal chain that runs from the thumbnail to the parent's end. Price, date and
 * status text come from helpers in the ulit package.
 */
package mm.chinlibrary.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.ulit.formatWithCommas
import mm.chinlibrary.ulit.getFormattedDate
import mm.chinlibrary.ulit.statusText

@Composable
fun PaymentView(item : Payment, index: Int){
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        ConstraintLayout (modifier = Modifier.fillMaxWidth()){
            // These five references only take effect once each is attached through constrainAs
            // below. A constraint that points at a reference no child uses would have nothing to
            // resolve against.
            val (image, type, price, date, status) = createRefs()

            // The thumbnail column is anchored only at the top and start. Its fixed 100dp height
            // (two 10dp spacers around the 80dp image) gives the row its vertical spacing and sets
            // the row height unless a text grows taller.
            Column(modifier = Modifier.constrainAs(image){
                top.linkTo(parent.top)
                start.linkTo(parent.start)

            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(10.dp))
                // The image sits in a fixed 50x80dp box with 10dp rounded corners. The gray
                // background stays visible while the image loads or when it cannot be shown.
                Column(modifier = Modifier.width(50.dp)
                    .height(80.dp).clip(RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp)).background(Color.Gray), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The image address is built by plain string concatenation of the base path
                    // and the photo name.
                    AsyncImage(model = ApiClient.imagePayment + item.photo,
                        contentDescription = null,
                        modifier = Modifier.width(50.dp).height(80.dp).clickable{},
                        contentScale =  ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))

            }
            // Type is linked from the thumbnail's end (with a 10dp gap) to price's start. Price
            // links back to type's end, so the two are chained. The top and bottom links center
            // the text vertically in the row.
            Column(modifier = Modifier.constrainAs(type){
                top.linkTo(parent.top)
                start.linkTo(image.end, margin = 10.dp)
                end.linkTo(price.start)
                bottom.linkTo(parent.bottom)
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = item.type.toString(),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(modifier = Modifier.constrainAs(price){
                top.linkTo(parent.top)
                start.linkTo(type.end)
                end.linkTo(status.start)
                bottom.linkTo(parent.bottom)
                // fillToConstraints makes price take all the width left between type and status.
                // Type and status keep their natural widths, and a long price is ellipsized on one
                // line.
                width = Dimension.fillToConstraints

            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = formatWithCommas(item.price.toString()),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The date has only top and end links, so it stays in the top-right corner. It is not
            // part of the horizontal chain and is not vertically centered.
            Column(modifier = Modifier.constrainAs(date){
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = getFormattedDate(item.timestamp),
                    modifier = Modifier.padding(start = 0.dp, top = 5.dp, end = 5.dp, bottom = 0.dp),
                    color= MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Status closes the chain at the parent's end. Because it starts at price's end, any
            // width price does not use falls to status.
            Column(modifier = Modifier.constrainAs(status){
                top.linkTo(parent.top)
                start.linkTo(price.end)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)

            }.clickable{}, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = statusText(item.status),
                    color = if(item.status == 1)Color.Green else if(item.status == 2)Color.Red else Color.Yellow ,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

}
