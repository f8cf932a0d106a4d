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
        // Writing the tracked state on every invocation records a read-write here, so the layout
        // sees each recomposition of this content.
        contentTracker.value = Unit
        with(scope) {
            // Read before reset() so the value left by the previous pass can be compared with the
            // one this pass produces.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val (box1, box2, box3, box4) = createRefs()
            // box1
            Box(
                modifier = Modifier.constrainAs(box1) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
                contentAlignment = Alignment.CenterStart
            ) {
                IconButton(
                    onClick = PopAndSetError(navigator, viewModel),
                    content = { BackArrowIcon(mutableStateOf(MaterialTheme.colorScheme.onBackground))() }
                )
            }
            // box2
            Box(
                modifier = Modifier.constrainAs(box2) {
                    centerVerticallyTo(parent)
                    start.linkTo(box1.end)
                    end.linkTo(box3.start)
                    // Bias 0 keeps the title against box1 when space is left over.
                    horizontalBias = 0f
                    // With box3 weighted 0, box2 takes the spare horizontal space between box1 and
                    // box3.
                    horizontalChainWeight = 100f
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
            // box3
            Box(
                modifier = Modifier.constrainAs(box3) {
                    centerVerticallyTo(parent)
                    start.linkTo(box2.end)
                    end.linkTo(box4.start)
                    horizontalBias = 1f
                    horizontalChainWeight = 0f
                },
                contentAlignment = Alignment.CenterEnd
            ) {

            }
            // box4
            Box(
                modifier = Modifier.constrainAs(box4) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                },
                contentAlignment = Alignment.CenterEnd
            ) {

            }
            // Helpers such as chains or barriers created during this pass change the scope's hash,
            // so the layout is told after composition commits rather than mid-composition.
            if (this@TopUpConstraintLayoutContent.scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
