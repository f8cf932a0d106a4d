// Measurer, ConstraintSetForInlineDsl and the ConstraintLayoutScope constructor are only published for the inline ConstraintLayout
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.Payment
import mm.chinlibrary.viewmodel.MyPaymentViewModel

@OptIn(ExperimentalMaterial3Api::class)
class PaymentAllScreenContent1(private val swipeRefreshState: PullToRefreshState, private val viewModel: MyPaymentViewModel, private val navigator: Navigator, private val objects: State<List<Payment>>) : Function2<Composer, Int, Unit> {
    // Composable body; the Compose compiler turns this lambda into a (Composer, Int) function
    private val content: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Expanded form of ConstraintLayout(modifier = Modifier.fillMaxWidth())
            val density = LocalDensity.current
            // Not keyed on density, so this Measurer keeps the density from the first composition.
            val measurer = remember {
                Measurer(density)
            }
            val scope = remember {
                ConstraintLayoutScope()
            }
            // Starts false and is shared by buttonref and onHelpersChanged, so both read the same
            // flag.
            val MyTheme: MutableState<Boolean> = remember {
                mutableStateOf(false)
            }
            val constraintSet = remember {
                ConstraintSetForInlineDsl(scope)
            }
            val state = remember {
                // neverEqualPolicy makes every write of Unit count as a change. Under the default
                // policy, Unit always equals itself, so readers would never be invalidated.
                mutableStateOf(Unit, neverEqualPolicy())
            }
            // Keyed on measurer and 257, so a new Measurer gets a new measure policy. The same 257
            // is also passed into ConstraintLayoutInlined2.
            val buttonref = remember(measurer, 257) {
                ConstraintLayoutInlined2(state, measurer, constraintSet, 257, MyTheme)
            }
            val onHelpersChanged = remember {
                ConstraintLayoutInlined3(MyTheme, constraintSet)
            }
            val measurePolicy = remember(measurer) {
                ConstraintLayoutInlined4(measurer)
            }
            // The inner content gets changed flags of 0, so it receives no stability hints from
            // this caller.
            MultiMeasureLayout(modifier = Modifier.fillMaxWidth().semantics(properties = measurePolicy), content = {
                ConstraintLayoutInlined5(state, scope, onHelpersChanged, navigator).invoke(currentComposer, 0)
            }, measurePolicy = buttonref)
            val gridState = rememberLazyGridState()
            val isRefreshing: Boolean = viewModel.isRef()

            VerticalScrollbarLaz(Modifier, gridState, swipeRefreshState, isRefreshing, {
                // A pull gesture calls data(true).
                viewModel.data(true)
            }, {
                PaymentAllScreenContentInner3(objects, viewModel).invoke(currentComposer, 0)
            })
        }
    }

    /**
     * The caller's composer and changed bits pass straight through to content.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
