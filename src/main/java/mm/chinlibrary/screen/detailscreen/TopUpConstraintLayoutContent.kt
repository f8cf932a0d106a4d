/*
 * Builds a one-row top bar inside a supplied ConstraintLayoutScope: a back button, a single-line
 * title, an empty spacer and an empty end slot, all centred vertically. Each invocation records a
 * write to contentTracker, resets the scope, and builds the refs and constraints again. It then
 * compares the scope's helper hash with the value saved before the reset. If the hash changed,
 * onHelpersChanged runs after the composition commits. The suppression lets the file reach scope
 * members that are not normally visible to it.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.viewmodel.TopUpViewModel

class TopUpConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navigator: Navigator,
    private val viewModel: TopUpViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value is always Unit, so the only effect is a state write that readers of
        // contentTracker can observe.
        contentTracker.value = Unit
        with(scope) {
            // The hash is saved before reset so the check at the end can tell whether rebuilding
            // the constraints changed the helpers.
            val helpersHashCode = scope.helpersHashCode
            // reset runs before createRefs so every invocation starts from an empty set of refs
            // and constraints.
            scope.reset()
            val (backBox, titleBox, spacerBox, endBox) = createRefs()
            // back button
            Box(
                modifier = Modifier.constrainAs(backBox) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
                contentAlignment = Alignment.CenterStart
            ) {
                // The icon gets a fresh state holding onBackground on each composition.
                IconButton(
                    onClick = PopAndSetError(navigator, viewModel),
                    content = { BackArrowIcon(mutableStateOf(MaterialTheme.colorScheme.onBackground))() }
                )
            }
            // title
            Box(
                modifier = Modifier.constrainAs(titleBox) {
                    centerVerticallyTo(parent)
                    start.linkTo(backBox.end)
                    end.linkTo(spacerBox.start)
                    // Bias 0 keeps the title against backBox when space is left over.
                    horizontalBias = 0f
                    // With spacerBox weighted 0, titleBox takes the spare horizontal space between
                    // backBox and spacerBox.
                    horizontalChainWeight = 100f
                    // The width spans exactly from backBox.end to spacerBox.start, so a long title
                    // is cut to one line with an ellipsis.
                    width = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    "TopUp",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // empty spacer
            Box(
                modifier = Modifier.constrainAs(spacerBox) {
                    centerVerticallyTo(parent)
                    start.linkTo(titleBox.end)
                    end.linkTo(endBox.start)
                    // Bias 1 pushes the spacer against endBox, and weight 0 gives it none of the
                    // spare space, so titleBox receives all of it (100 of 100).
                    horizontalBias = 1f
                    horizontalChainWeight = 0f
                },
                contentAlignment = Alignment.CenterEnd
            ) {

            }
            // empty end slot
            Box(
                modifier = Modifier.constrainAs(endBox) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                },
                contentAlignment = Alignment.CenterEnd
            ) {

            }
            // This is the same scope saved into helpersHashCode above. A different hash schedules
            // the callback through SideEffect.
            if (this@TopUpConstraintLayoutContent.scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
