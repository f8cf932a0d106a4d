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
import mm.chinlibrary.screen.navigation.ConstraintLayoutSemantics
import mm.chinlibrary.viewmodel.MyPaymentViewModel

@OptIn(ExperimentalMaterial3Api::class)
class PaymentAllScreenContent(private val swipeRefreshState: PullToRefreshState, private val viewModel: MyPaymentViewModel, private val navigator: Navigator, private val objects: State<List<Payment>>) : Function2<Composer, Int, Unit> {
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
            // Starts false and is shared by measurePolicy and onHelpersChanged, so both read the same
            // flag.
            val remeasureRequesterState: MutableState<Boolean> = remember {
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
            // is also passed into ConstraintMeasurePolicy.
            val measurePolicy = remember(measurer, 257) {
                ConstraintMeasurePolicy(state, measurer, constraintSet, 257, remeasureRequesterState)
            }
            val onHelpersChanged = remember {
                RemeasureRequest(remeasureRequesterState, constraintSet)
            }
            val semanticsProperties = remember(measurer) {
                ConstraintLayoutSemantics(measurer)
            }
            // The header's helpers are compared before and after it runs, as the inline
            // ConstraintLayout does, so a change requests a remeasure.
            MultiMeasureLayout(modifier = Modifier.fillMaxWidth().semantics(properties = semanticsProperties), content = {
                val previousHelpersHashCode = scope.helpersHashCode
                rememberConstraintLayoutContent(state, scope, navigator).paymentHistory()()
                if (scope.helpersHashCode != previousHelpersHashCode) onHelpersChanged()
            }, measurePolicy = measurePolicy)
            val gridState = rememberLazyGridState()
            val isRefreshing: Boolean = viewModel.isRef

            VerticalScrollbarLaz(Modifier, gridState, swipeRefreshState, isRefreshing, {
                // A pull gesture calls data(true).
                viewModel.data(true)
            }, {
                PaymentListContent(objects, viewModel)()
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
