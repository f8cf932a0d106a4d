/*
 * Renders one home-screen row inside a lazy list: a round avatar on the left, a rounded card in
 * the middle and a tonal button on the right, placed with ConstraintLayout. The class is itself a
 * composable lambda with a LazyItemScope receiver, so an instance can be handed straight to a lazy
 * list as item content. It holds State objects rather than plain values, so each read in invoke
 * happens during composition and a change recomposes the row. The card and button bodies come from
 * two classes: SearchBarContent takes the text, navigator, keyboard
 * controller and active flag, PointsContent only the point value.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import mm.chinlibrary.network.api.ApiClient

class HomeScreenItemContent(
    private val photo: State<String>,
    private val text: MutableState<String>,
    private val navigator: Navigator,
    private val keyboardController: SoftwareKeyboardController?,
    private val active: MutableState<Boolean>,
    private val point: State<Int>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            // ConstraintLayout solves all constraints together, so the card can link to buttonRef
            // before the button's own constraints are declared.
            val (imageRef, cardRef, buttonRef) = createRefs()
            Box(
                modifier = Modifier.constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
                contentAlignment = Alignment.CenterStart
            ) {
                // The model is a fixed base URL with photo.value appended, so a new photo value
                // reloads the image. The modifier order matters: the 1dp border is drawn on the
                // 50dp circle, then the content is clipped, then the 1dp padding keeps the picture
                // inside the border.
                AsyncImage(
                    model = ApiClient.imageUser + photo.value,
                    contentDescription = null,
                    modifier = Modifier
                        .size(50.dp)
                        .border(
                            BorderStroke(
                                1.dp, Color.Blue
                            ), CircleShape
                        )
                        .clip(CircleShape)
                        .padding(1.dp)
                        .clickable(
                            onClick = {}
                        )
                )
            }
            Column(
                modifier = Modifier.constrainAs(cardRef) {
                    start.linkTo(imageRef.end)
                    end.linkTo(buttonRef.start)
                    centerVerticallyTo(parent)
                    // The width is whatever is left between the avatar and the button. For
                    // example, a 400dp row minus 20dp of row padding leaves 380dp; minus the 50dp
                    // avatar and an 80dp button, that is 250dp, and the card's 10dp side padding
                    // leaves it 230dp.
                    width = Dimension.fillToConstraints
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Card(
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    shape = RoundedCornerShape(20.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    with(SearchBarContent(
                        text,
                        navigator,
                        keyboardController,
                        active
                    )) { invoke() }
                }
            }
            Column(
                modifier = Modifier.constrainAs(buttonRef) {
                    end.linkTo(parent.end)
                    // The button is centred on the card, not on the parent, so it stays level with
                    // the card if the card grows taller than the avatar.
                    centerVerticallyTo(cardRef)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FilledTonalButton(
                    onClick = {},
                    modifier = Modifier,
                    content = {
                        with(PointsContent(point)) { invoke() }
                    }
                )
            }
        }
    }
}
