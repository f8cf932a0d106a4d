/*
 * Builds a book detail screen as a composable function object. A full-size column holds a
 * constraint-laid header, then two animated sections switched by the view model's isRef flag, then
 * up to four overlays: payment, buy and load bottom sheets and a device dialog. Sheets open and
 * close only by flipping the shared MutableState flags, so the buy sheet hands off to the load or
 * payment sheet by clearing its own flag and setting the next. Nodes, groups and remembered slots
 * are written straight onto the current Composer, so every start needs its matching end and slots
 * must be read in the same order on each recomposition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package mm.chinlibrary.screen.detailscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.bottomsheet.BottomSheetBuy
import mm.chinlibrary.bottomsheet.BottomSheetLoad
import mm.chinlibrary.bottomsheet.BottomSheetPayment
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Author
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.Description
import mm.chinlibrary.network.posts.Pdf
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.screen.home.LoginScreen
import mm.chinlibrary.screen.navigation.ConstraintLayoutSemantics
import mm.chinlibrary.viewmodel.BookDetailViewModel
import mm.chinlibrary.viewmodel.ViewModelProvider

/**
 * Carries all the state the screen uses. The three bottom-sheet flags are written by callbacks
 * built in invoke. The other fields are only read here or handed to child content.
 */
class BookDetailContent(
    private val viewModel: BookDetailViewModel,
    private val screen: BookDetailScreen,
    private val navigator: Navigator,
    private val login: StringSettingConfig,
    private val scrollState: ScrollState,
    private val imageState: MutableState<String?>,
    private val freeState: MutableState<Boolean>,
    private val descriptionState: State<Description?>,
    private val titleState: MutableState<String?>,
    private val authorState: State<Author?>,
    private val categoryState: State<Category?>,
    private val pdfDataState: State<Pdf?>,
    private val menuExpandedState: MutableState<Boolean>,
    private val showBottomSheetState: MutableState<Boolean>,
    private val showBottomSheetPaymentState: MutableState<Boolean>,
    private val showBottomSheetLoadState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @OptIn(InternalComposeApi::class)
    @Composable
    override fun invoke() {
        // Captured once so that every manual group, slot and node below goes to the same composer.
        val composer = currentComposer
        // The Compose compiler decides whether this body is skipped; the groups, remembered
        // slots and the Column node below are written by hand on the same composer.
        run {
            // Tracing runs only while a trace is active; the matching traceEventEnd at the bottom
            // checks the same condition.
            if (isTraceInProgress()) {
                traceEventStart(
                    1386203280,
                    0,
                    -1,
                    "mm.chinlibrary.screen.detailscreen.BookDetailScreen.Content.<anonymous> (BookDetailScreen.kt:125)"
                )
            }
            // Column(Modifier.fillMaxSize()) node
            val columnModifier = Modifier.fillMaxSize()
            // Top arrangement with Start alignment gives the measuring a default Column uses.
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
            // The key hash, the local map and the materialized modifier are gathered before the
            // node starts, then pushed onto it through the updater.
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(columnModifier)
            // invalidApplier throws, so composition stops here if the composer's applier is not of
            // the expected kind.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Opens the column node; every child emitted below becomes its child until endNode
            // closes it.
            composer.startReusableNode()
            // On first composition a new layout node is created; on later passes the existing node
            // at this position is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            // Updater.set writes a value onto the node only when the node is new or the value
            // differs from the last one written.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            updater.set(materialized, ComposeUiNode.SetModifier)

            // ConstraintLayout(Modifier.fillMaxWidth()) with the header content
            val constraintModifier = Modifier.fillMaxWidth()
            // Wraps the whole constraint layout block and is closed after MultiMeasureLayout, so
            // its remembered slots stay together.
            composer.startReplaceGroup(-1066585843)
            composer.startReplaceGroup(1508201822)
            composer.endReplaceGroup()
            // Density is read on every pass but only used when the Measurer is first created;
            // while the slot is kept, later density changes do not rebuild it.
            val density = composer.consume(LocalDensity)
            composer.startReplaceGroup(1849434622)
            // rememberedValue returns Composer.Empty on first composition, so the Measurer is
            // built and stored once and read back afterwards.
            var rememberedMeasurer = composer.rememberedValue()
            if (rememberedMeasurer === Composer.Empty) {
                rememberedMeasurer = Measurer(density)
                composer.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            // The same scope is handed to the header content and to the inline constraint set, so
            // references the content creates are the ones the set resolves.
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === Composer.Empty) {
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }
            val constraintLayoutScopeReceiver = rememberedScope as ConstraintLayoutScope
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var rememberedRequester = composer.rememberedValue()
            // The remeasure flag starts false and is shared by the measure policy and the helpers
            // callback.
            if (rememberedRequester === Composer.Empty) {
                rememberedRequester = mutableStateOf(false)
                composer.updateRememberedValue(rememberedRequester)
            }
            val remeasureRequesterState = rememberedRequester as MutableState<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var rememberedDsl = composer.rememberedValue()
            if (rememberedDsl === Composer.Empty) {
                // The constraint set is built over the remembered scope and lives as long as that
                // slot.
                rememberedDsl = ConstraintSetForInlineDsl(constraintLayoutScopeReceiver)
                composer.updateRememberedValue(rememberedDsl)
            }
            val constraintSet = rememberedDsl as ConstraintSetForInlineDsl
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var rememberedTracker = composer.rememberedValue()
            if (rememberedTracker === Composer.Empty) {
                // With neverEqualPolicy, each write of Unit still counts as a change, so the
                // tracker works as a signal that invalidates its readers rather than as a value.
                rememberedTracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedTracker)
            }
            val contentTracker = rememberedTracker as MutableState<Unit>
            composer.endReplaceGroup()
            // 257 is the optimization level handed to the measure policy
            composer.startReplaceGroup(-1224400529)
            // The non-short-circuit or runs both changed checks every time; with || the second
            // check would be skipped whenever the first was true, and the slots read after it
            // would shift.
            val policyChanged = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedPolicy = composer.rememberedValue()
            if (policyChanged || rememberedPolicy === Composer.Empty) {
                // The policy shares the same Measurer, constraint set and remeasure flag as the
                // content lambda, so measuring and content work on the same objects.
                rememberedPolicy = BuyBookDetailMeasurePolicy(
                    contentTracker,
                    measurer,
                    constraintSet,
                    257,
                    remeasureRequesterState
                )
                // The stored policy is reused until the Measurer instance or the constant changes.
                composer.updateRememberedValue(rememberedPolicy)
            }
            val measurePolicyValue = rememberedPolicy as MeasurePolicy
            composer.endReplaceGroup()
            // Remembered without keys, so the callback is created on first composition and kept.
            composer.startReplaceGroup(-1633490746)
            var rememberedHelpers = composer.rememberedValue()
            if (rememberedHelpers === Composer.Empty) {
                // The helpers callback is created once. It keeps the same remeasure flag and
                // constraint set for the life of this slot.
                rememberedHelpers = RemeasureRequest(remeasureRequesterState, constraintSet)
                composer.updateRememberedValue(rememberedHelpers)
            }
            val onHelpersChanged = rememberedHelpers as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(5004770)
            // The semantics block is rebuilt only when a different Measurer instance arrives.
            val measurerChanged = composer.changedInstance(measurer)
            var rememberedSemantics = composer.rememberedValue()
            if (measurerChanged || rememberedSemantics === Composer.Empty) {
                rememberedSemantics = ConstraintLayoutSemantics(measurer)
                composer.updateRememberedValue(rememberedSemantics)
            }
            val semanticsProperties = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
            composer.endReplaceGroup()
            // Lays out the header with the shared policy; the semantics modifier runs the
            // remembered ConstraintLayoutSemantics block over the same Measurer.
            MultiMeasureLayout(
                constraintModifier.semantics(properties = semanticsProperties),
                {
                    // A new content object is built each composition and invoked at once; it gets
                    // the tracker, scope and helpers callback so its constraints feed the shared
                    // measurer.
                    BookDetailTopBarContent(
                        contentTracker,
                        constraintLayoutScopeReceiver,
                        onHelpersChanged,
                        navigator,
                        viewModel,
                        screen
                    )()
                },
                measurePolicyValue
            )
            // Closes the group opened before the constraint layout state.
            composer.endReplaceGroup()

            // The two AnimatedVisibility calls use opposite conditions, so at rest only one
            // section shows; while isRef changes, one can scale out as the other scales in.
            ColumnScopeInstance.AnimatedVisibility(
                viewModel.isRef,
                Modifier,
                scaleIn(),
                scaleOut(),
                "AnimatedVisibility",
                BookDetailScreenSingletons.refContent
            )
            ColumnScopeInstance.AnimatedVisibility(
                !viewModel.isRef,
                Modifier,
                scaleIn(),
                scaleOut(),
                "AnimatedVisibility",
                {
                    // Content receives the AnimatedVisibilityScope as this, so the child can use
                    // the enter and exit transition.
                    BookDetailAnimatedContent(
                        scrollState,
                        imageState,
                        freeState,
                        descriptionState,
                        titleState,
                        authorState,
                        navigator,
                        categoryState,
                        viewModel,
                        pdfDataState,
                        screen,
                        menuExpandedState,
                        showBottomSheetState
                    ).Content(this)
                }
            )

            // Each overlay opens a group for its content or an empty group with a shared key, so
            // exactly one group is open when the endReplaceGroup after the branch runs.
            if (showBottomSheetPaymentState.value) {
                composer.startReplaceGroup(-729659829)
                var onDismiss = composer.rememberedValue()
                if (onDismiss === Composer.Empty) {
                    // Remembered without keys inside the branch group; when the sheet closes the
                    // group leaves composition, so a fresh lambda is stored the next time it
                    // opens.
                    onDismiss = { showBottomSheetPaymentState.value = false }
                    composer.updateRememberedValue(onDismiss)
                }
                BottomSheetPayment(onDismiss as () -> Unit)
            } else {
                composer.startReplaceGroup(-765833016)
            }
            composer.endReplaceGroup()

            if (showBottomSheetState.value) {
                composer.startReplaceGroup(-729449153)
                val postId = screen.id
                // toString turns a null title into the text "null"; a loaded title passes through
                // unchanged.
                val title = titleState.value.toString()
                val pdf = viewModel.pdf
                // Price is null until the description state holds a value.
                val price = descriptionState.value?.price
                var onDismissRequest = composer.rememberedValue()
                if (onDismissRequest === Composer.Empty) {
                    onDismissRequest = { showBottomSheetState.value = false }
                    composer.updateRememberedValue(onDismissRequest)
                }
                var onLoadClick = composer.rememberedValue()
                if (onLoadClick === Composer.Empty) {
                    // Clears the buy flag and sets the load flag in one callback, so the next
                    // recomposition drops the buy sheet and shows the load sheet.
                    onLoadClick = {
                        showBottomSheetState.value = false
                        showBottomSheetLoadState.value = true
                    }
                    composer.updateRememberedValue(onLoadClick)
                }
                // Both changedInstance checks always run because of or, keeping the slot sequence
                // fixed; the callback is rebuilt when either the view model or the navigator
                // instance changes.
                val confirmChanged = composer.changedInstance(viewModel) or composer.changedInstance(navigator)
                var onConfirmClick = composer.rememberedValue()
                if (confirmChanged || onConfirmClick === Composer.Empty) {
                    onConfirmClick = {
                        if (viewModel.payment) {
                            showBottomSheetPaymentState.value = true
                            showBottomSheetState.value = false
                        } else {
                            navigator.plusAssign(TopUpViewScreen(viewModel))
                        }
                    }
                    composer.updateRememberedValue(onConfirmClick)
                }
                BottomSheetBuy(
                    viewModel,
                    postId,
                    title,
                    pdf,
                    price,
                    onDismissRequest as () -> Unit,
                    onLoadClick as () -> Unit,
                    onConfirmClick as () -> Unit
                )
            } else {
                composer.startReplaceGroup(-765833016)
            }
            composer.endReplaceGroup()

            // The load sheet follows the same group pattern; its dismiss callback only clears its
            // own flag.
            if (showBottomSheetLoadState.value) {
                composer.startReplaceGroup(-728655708)
                var onDismissLoad = composer.rememberedValue()
                if (onDismissLoad === Composer.Empty) {
                    onDismissLoad = { showBottomSheetLoadState.value = false }
                    composer.updateRememberedValue(onDismissLoad)
                }
                BottomSheetLoad(viewModel, onDismissLoad as () -> Unit)
            } else {
                composer.startReplaceGroup(-765833016)
            }
            composer.endReplaceGroup()

            // The device dialog appears while the view model's devices flag is true and goes away
            // only when that flag is reset.
            if (viewModel.devices) {
                composer.startReplaceGroup(-728337152)
                // The logout callback is rebuilt when either the login setting or the view model
                // instance changes.
                val dismissChanged = composer.changedInstance(login) or composer.changedInstance(viewModel)
                var onDevicesDismiss = composer.rememberedValue()
                if (dismissChanged || onDevicesDismiss === Composer.Empty) {
                    // logs out and returns to the login screen (remembered by hand here: a compiler
                    // memo would put its group between this slot's read and its write)
                    onDevicesDismiss = @DontMemoize {
                        // The navigator is fetched before the token state is cleared; if it is
                        // null no navigation happens, yet the remaining clearing steps still run.
                        val tokenNavigator = TokenManager.getNavigator()
                        TokenManager.login = true
                        tokenNavigator?.replaceAll(LoginScreen())
                        ViewModelProvider.clearViewModels()
                        TokenManager.clear()
                        login.set("false")
                        // Resetting the flag last removes the dialog on the next recomposition.
                        viewModel.devices = false
                    }
                    composer.updateRememberedValue(onDevicesDismiss)
                }
                // Arguments in order: dismiss request, confirm button, modifier, no dismiss
                // button, no icon, then the shared title and text.
                AlertDialog(
                    onDevicesDismiss as () -> Unit,
                    {
                        // The confirm slot shows the login button built from the same setting and
                        // view model.
                        BookDetailLoginButton(login, viewModel).Content()
                    },
                    Modifier,
                    null,
                    null,
                    BookDetailScreenSingletons.deviceDialogTitle,
                    BookDetailScreenSingletons.deviceDialogText
                )
            } else {
                composer.startReplaceGroup(-765833016)
            }
            composer.endReplaceGroup()
            // Closes the column node opened by startReusableNode.
            composer.endNode()
            // Ends the trace section started at the top under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
