/*
 * Builds the purchased-books screen body by driving the Composer directly. It emits a full-size
 * column node, which holds a header laid out by an inline ConstraintLayout and a book grid wrapped
 * in a pull-to-refresh scrollbar. The header depends on a set of remembered objects: a Measurer, a
 * scope, a constraint set, a remeasure flag and a content tracker. These feed both
 * BuyBookDetailMeasurePolicy and BuyBookAllHeaderContent, which tell the policy when to measure
 * again. Every start call on the composer is paired with an end call in the same order, and the
 * remember calls must keep their order between compositions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.VerticalScrollbarLaz
import mm.chinlibrary.network.posts.Book
import mm.chinlibrary.screen.navigation.ConstraintLayoutSemantics
import mm.chinlibrary.viewmodel.MyBookViewModel

/**
 * Holds the values the screen content needs, so that calling an instance with a composer and
 * change flags runs that content.
 */
class BuyBookAllScreenContent(
    @JvmField val swipeRefreshState: PullToRefreshState,
    @JvmField val viewModel: MyBookViewModel,
    @JvmField val navigator: Navigator,
    objects: State<List<Book>>,
) {
    /**
     * Read only by the grid content, which receives the whole State rather than its current value.
     */
    @JvmField
    val objectsDelegate: State<List<Book>> = objects

    @OptIn(InternalComposeApi::class, ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(composer: Composer, i: Int) {
        // The first argument is false only when the low two bits of i equal 2 (for example 6 and 3
        // = 2); then the composer may skip the body and go to the skip branch below.
        if (composer.shouldExecute(i and 0x3 != 0x2, i and 0x1)) {
            // This trace start pairs with the traceEventEnd near the end of the body, so both
            // check the same tracing flag.
            if (isTraceInProgress()) {
                traceEventStart(
                    515974544, i, -1, "mm.chinlibrary.screen.detailscreen.BuyBookAllScreen.Content.<anonymous> (BuyBookAllScreen.kt:66)"
                )
            }
            val companion: Modifier.Companion = Modifier
            val modifier: Modifier = companion.fillMaxSize()
            val alignment: Alignment.Horizontal = Alignment.CenterHorizontally
            val swipeRefreshState: PullToRefreshState = this.swipeRefreshState
            val viewModel: MyBookViewModel = this.viewModel
            val navigator: Navigator = this.navigator
            val state: State<List<Book>> = this.objectsDelegate
            // Children are stacked from the top and centered horizontally.
            val columnMeasurePolicy: MeasurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(Arrangement.Top, alignment)
            val currentCompositeKeyHash: Int = androidx.compose.runtime.currentCompositeKeyHash
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materializeModifier: Modifier = composer.materialize(modifier)
            val factory: () -> ComposeUiNode = ComposeUiNode.Constructor
            // A node can only be emitted through an applier, so a missing one is handed to
            // invalidApplier before any node work.
            if (composer.applier == null) {
                invalidApplier()
            }
            // Column node holding the header layout and the book grid
            composer.startReusableNode()
            // The first composition creates the column node; later compositions reuse the one
            // already in the tree.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val constructorImpl: Updater<ComposeUiNode> = Updater(composer)
            constructorImpl.set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            constructorImpl.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The last key hash is kept in the slot table, so it is pushed to the node only on
            // insert or when it differs.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            constructorImpl.set(materializeModifier, ComposeUiNode.SetModifier)
            val headerModifier: Modifier = companion.fillMaxWidth()

            // Remembered state backing the inline ConstraintLayout
            composer.startReplaceGroup(-1066585843)
            composer.startReplaceGroup(1508201822)
            composer.endReplaceGroup()
            // The Measurer is remembered without a key, so it keeps the density read during the
            // first composition.
            val density: Density = composer.consume(LocalDensity)
            composer.startReplaceGroup(1849434622)
            var remember: Any? = composer.rememberedValue()
            // On the first composition rememberedValue returns Composer.Empty, so the object is
            // created and stored; later runs get the stored one back.
            if (remember === Composer.Empty) {
                remember = Measurer(density)
                composer.updateRememberedValue(remember)
            }
            val measurer: Measurer = remember as Measurer
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            remember = composer.rememberedValue()
            if (remember === Composer.Empty) {
                remember = ConstraintLayoutScope()
                composer.updateRememberedValue(remember)
            }
            val constraintLayoutScope: ConstraintLayoutScope = remember as ConstraintLayoutScope
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            remember = composer.rememberedValue()
            if (remember === Composer.Empty) {
                // Flag that the remeasure callback below receives together with the constraint
                // set.
                remember = mutableStateOf(false)
                composer.updateRememberedValue(remember)
            }
            @Suppress("UNCHECKED_CAST")
            val remeasureRequesterState: MutableState<Boolean> = remember as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            remember = composer.rememberedValue()
            if (remember === Composer.Empty) {
                remember = ConstraintSetForInlineDsl(constraintLayoutScope)
                composer.updateRememberedValue(remember)
            }
            val constraintSetForInlineDsl: ConstraintSetForInlineDsl = remember as ConstraintSetForInlineDsl
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            remember = composer.rememberedValue()
            if (remember === Composer.Empty) {
                // With neverEqualPolicy, writing Unit counts as a change every time, so each
                // header run invalidates whatever reads this state.
                remember = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remember)
            }
            @Suppress("UNCHECKED_CAST")
            val contentTracker: MutableState<Unit> = remember as MutableState<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1224400529)
            // The constant passed to changed never varies, so in practice the policy is rebuilt
            // only when a different measurer instance is remembered.
            val changed: Boolean = composer.changedInstance(measurer) or composer.changed(257)
            remember = composer.rememberedValue()
            if (changed || remember === Composer.Empty) {
                remember = BuyBookDetailMeasurePolicy(
                    contentTracker, measurer, constraintSetForInlineDsl, 257, remeasureRequesterState
                )
                composer.updateRememberedValue(remember)
            }
            val multiMeasureLayoutMeasurePolicy: MeasurePolicy = remember as MeasurePolicy
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1633490746)
            remember = composer.rememberedValue()
            if (remember === Composer.Empty) {
                // Created once and reused, so the header always calls the same callback object.
                remember = buyBookDetailRemeasure(
                    remeasureRequesterState, constraintSetForInlineDsl
                )
                composer.updateRememberedValue(remember)
            }
            @Suppress("UNCHECKED_CAST")
            val onHelpersChanged: Function0<Unit> = remember as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(5004770)
            // The semantics block wraps the measurer, so it is rebuilt only when the measurer
            // instance changes.
            val changedMeasurer: Boolean = composer.changedInstance(measurer)
            remember = composer.rememberedValue()
            if (changedMeasurer || remember === Composer.Empty) {
                remember = ConstraintLayoutSemantics(measurer)
                composer.updateRememberedValue(remember)
            }
            @Suppress("UNCHECKED_CAST")
            val properties: Function1<SemanticsPropertyReceiver, Unit> = remember as Function1<SemanticsPropertyReceiver, Unit>
            composer.endReplaceGroup()
            // MultiMeasureLayout lets the policy measure the header children more than once in a
            // pass.
            MultiMeasureLayout(
                headerModifier.semantics(mergeDescendants = false, properties = properties),
                {
                    // A new content object is created each composition, but it only wraps the
                    // remembered tracker, scope and callback.
                    BuyBookAllHeaderContent(
                        contentTracker, constraintLayoutScope, onHelpersChanged, navigator
                    )()
                },
                multiMeasureLayoutMeasurePolicy
            )
            composer.endReplaceGroup()
            // Starts at the first item with zero offset; the state survives recomposition.
            val lazyGridState: LazyGridState = rememberLazyGridState(0, 0)
            val isRef: Boolean = viewModel.isRef
            val changedViewModel: Boolean = composer.changedInstance(viewModel)
            // The refresh lambda is kept until a different viewModel instance arrives, so the
            // scrollbar gets the same function object across recompositions.
            var onRefresh: Any? = composer.rememberedValue()
            if (changedViewModel || onRefresh === Composer.Empty) {
                onRefresh = { refresh(viewModel) }
                composer.updateRememberedValue(onRefresh)
            }
            @Suppress("UNCHECKED_CAST")
            VerticalScrollbarLaz(
                companion, lazyGridState, swipeRefreshState, isRef, onRefresh as Function0<Unit>,
                {
                    // The grid gets the same lazyGridState as the scrollbar, so both follow one
                    // scroll position.
                    BuyBookGridContent(lazyGridState, state, navigator, viewModel)()
                }
            )
            // This call closes the column node that startReusableNode opened, after both children
            // have been emitted.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached when nothing relevant changed; the whole group, node included, is left as it
            // was.
            composer.skipToGroupEnd()
        }
    }

    companion object {
        @JvmStatic
        fun refresh(viewModel: MyBookViewModel): Unit {
            viewModel.data(true)
        }
    }
}

/**
 * Content of the header's ConstraintLayout above: back button, "Purchased Books" and two empty slots,
 * as BuyBookAllScreen draws them.
 */
internal class BuyBookAllHeaderContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navigator: Navigator,
) : @Composable () -> Unit {
    /**
     * Runs the ConstraintLayout DSL again on each call and reports to the measure policy when the
     * helper layout differs from the previous run.
     */
    @Composable
    override fun invoke() {
        // The measure policy reads this state, so each run of this content is measured again.
        contentTracker.value = Unit
        // The hash is taken before reset, so the check at the end compares this run's helpers with
        // those of the previous run.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the scope so that createRefs hands out refs in the same order on every run
        // instead of adding new ones.
        scope.reset()
        with(scope) {
            // The four refs are matched to the header items by their position in this
            // destructuring.
            val (back, text, views, list) = createRefs()
            // Pressing the button pops the current screen from the navigator.
            IconButton(onClick = NavigatorPopAction(navigator), modifier = Modifier.constrainAs(back, HeaderConstraint)) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(text = "Purchased Books", modifier = Modifier.constrainAs(text, BackToViewsConstraint(back, views)))
            // The two spacers fill the views and list slots with no content of their own.
            Spacer(modifier = Modifier.constrainAs(views, TextListConstraint(text, list)))
            Spacer(modifier = Modifier.constrainAs(list, ViewsEndConstraint(views)))
        }
        // When the header builds the same helpers as before, for example on a plain recomposition,
        // the hashes match and no remeasure is requested.
        if (scope.helpersHashCode != previousHelpersHashCode) onHelpersChanged()
    }
}
