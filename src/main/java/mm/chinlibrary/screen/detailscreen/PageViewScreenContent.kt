/*
 * Builds the page-reading screen as a full-size column tinted by `background`. It stacks a header,
 * then either a loading view or the paged text depending on `viewModel.isRef`, and then any bottom
 * sheet whose flag is set. All state is hoisted: the flags, size, alignment and colour arrive as
 * `MutableState` owned by the caller, are read here and are written back only by the sheet
 * callbacks. Theme changes go both to the live state and to the matching `StringSettingConfig`, so
 * the screen updates at once and the choice is also stored.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mm.chinlibrary.bottomsheet.BottomSheetPade
import mm.chinlibrary.bottomsheet.BottomSheetTheme
import mm.chinlibrary.network.posts.Page
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.viewmodel.PageViewModel

@Composable
fun PageViewScreenContent(
    background: MutableState<Color>,
    viewModel: PageViewModel,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    sizeConfig: StringSettingConfig,
    alignConfig: StringSettingConfig,
    colorConfig: StringSettingConfig,
    navigator: Navigator,
    textcolor: MutableState<Color>,
    screen: PageViewScreen,
    showBottomSheetThene: MutableState<Boolean>,
    showBottomSheetPage: MutableState<Boolean>,
    scrollState: ScrollState,
    pageData: State<List<Page>>,
    size: MutableState<Int>,
    textalign: MutableState<String>,
    selectedColor: MutableState<String>,
) {
    // Reading `background.value` here subscribes this column to colour changes, so a new colour
    // recomposes the whole screen.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(background.value)
    ) {
        // `PageViewConstraintContent` returns a composable lambda, which the trailing `()` invokes
        // at once inside this ConstraintLayout's scope.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            // ConstraintLayout itself tracks this content and its helpers, so the header's own
            // tracker and callback are left idle.
            PageViewConstraintContent(
                contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) },
                scope = this,
                onHelpersChanged = {},
                navigator = navigator,
                textColor = textcolor,
                screen = screen,
                showBottomSheetThene = showBottomSheetThene,
                showBottomSheetPage = showBottomSheetPage,
            )()
        }

        // The loader and the content use opposite conditions, so only one is shown once animations
        // settle. During a switch, one scales out while the other scales in.
        AnimatedVisibility(
            visible = viewModel.isRef,
            enter = scaleIn(),
            exit = scaleOut()) {
           LoadingScreen()
        }

        AnimatedVisibility(
            visible = viewModel.isRef.not(),
            enter = scaleIn(),
            exit = scaleOut()) {
            // This builder returns a function of the `AnimatedVisibilityScope`, so the enclosing
            // `this` is passed to it.
            PageViewAnimatedContent(
                scrollState = scrollState,
                pagerState = pagerState,
                pageData = pageData,
                size = size,
                textColor = textcolor,
                textAlign = textalign
            )(this)
        }


        if (showBottomSheetPage.value) {
            // The list is read once per recomposition, and the sheet gets that snapshot of pages
            // as its items.
            val currentPages = pageData.value
            BottomSheetPade(
                item = currentPages,
                onDismissRequest = remember {
                    { showBottomSheetPage.value = false }
                },
                onUpdate = remember(coroutineScope, pagerState) {
                    { position: Int ->
                        coroutineScope.launch {
                            // The scroll is built and run inside the launched coroutine, so the
                            // sheet's click handler returns without waiting for it.
                            ScrollToPageEffect(
                                pagerState = pagerState,
                                page = position
                            )()
                        }
                        // `launch` returns immediately, so the sheet closes before the scroll
                        // finishes. For example, choosing position 3 hides the sheet and the pager
                        // then moves to page 3.
                        showBottomSheetPage.value = false
                    }
                }
            )
        }

        // The remembered callbacks below are rebuilt only when their key config object changes.
        // The `MutableState` values they write are captured from the first composition.
        if (showBottomSheetThene.value) {
            BottomSheetTheme(
                onDismissRequest = remember {
                    { showBottomSheetThene.value = false }
                },
                onUpdate = remember(sizeConfig) {
                    { newSize: Int ->
                        size.value = newSize
                        // The size is stored as its decimal text, so 18 is saved as "18".
                        sizeConfig.set(newSize.toString())
                    }
                },
                onTextAlign = remember(alignConfig) {
                    { align: String ->
                        alignConfig.set(align)
                        // The alignment string is saved before it is applied, and the same value
                        // goes to both places.
                        textalign.value = align
                    }
                },
                onBackGround = remember(colorConfig) {
                    { colorValue: String ->
                        selectedColor.value = colorValue
                        // Only `selectedColor` and the stored setting change here. The column's
                        // `background` state is a separate value that this code does not write.
                        colorConfig.set(colorValue)

                    }
                }
            )
        }
    }
}
