/*
 * Voyager screen for one page. Content gets the view model from Koin and starts loading data for
 * id. It restores text size, alignment and colour choice from string settings into remembered
 * state. The colour choice sets the background and text colours. Content then passes the states,
 * configs, pager and navigator to PageViewScreenContent inside AppTheme.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.PageViewModel
import org.koin.compose.viewmodel.koinViewModel

class PageViewScreen(
    val id: String,
    val name: String
) : Screen {
    override val key: ScreenKey = "PageViewScreen"

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content() {
        val pageViewModel = koinViewModel<PageViewModel>()
        // Collected with lifecycle awareness, so updates pause while the lifecycle is below
        // STARTED, and a new list recomposes this screen.
        val pageData = pageViewModel.pageData.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.currentOrThrow
        val showBottomSheetThene = remember { mutableStateOf(false) }
        val showBottomSheet = remember { mutableStateOf(false) }
        val scrollState = rememberScrollState()
        val scope = rememberCoroutineScope()
        // Keyed on id, the load runs on first composition and again only if id changes, and it is
        // cancelled when Content leaves composition.
        LaunchedEffect(
            key1 = id,
            block = LoadPageData(pageViewModel, this),
        )
        val sizeConfig = StringSettingConfig(PlatformSettings.getSetting(), "size", "18")
        val alignConfig = StringSettingConfig(PlatformSettings.getSetting(), "textalign", "left")
        val colorConfig = StringSettingConfig(PlatformSettings.getSetting(), "color", "0")
        // Read saved text size
        val textSize = remember {
            // remember reads the setting only when this state is first created, so later writes to
            // the stored size are not picked up while it stays in composition; toInt needs a
            // whole-number string such as "18".
            mutableStateOf(sizeConfig.get().toInt()) // Load saved size
        }
        // Read saved align
        val textAlign = remember {
            mutableStateOf(alignConfig.get())
        }
        val selectedColor = remember {
            mutableStateOf(colorConfig.get())
        }
        // Set colors based on selection
        val backgroundColor = remember {
            mutableStateOf(Color.White)
        }
        val textColor = remember {
            mutableStateOf(Color.Black)
        }
        // This runs on every recomposition and rewrites both colours from selectedColor. For
        // example, "2" gives a DarkGray background with White text. Any value outside "0" to "3"
        // keeps the last colours, which start as White and Black.
        when (selectedColor.value) {
            "0" -> {
                backgroundColor.value = Color.White
                textColor.value = Color.Black
            }

            "1" -> {
                backgroundColor.value = Color.Black
                textColor.value = Color.White
            }

            "2" -> {
                backgroundColor.value = Color.DarkGray
                textColor.value = Color.White
            }

            "3" -> {
                backgroundColor.value = Color.LightGray
                textColor.value = Color.Black
            }
        }
        // The lambda reads pageData each time, so the pager follows the loaded list and has zero
        // pages while the list is empty.
        val pagerState = rememberPagerState(pageCount = { pageData.value.size })
        // PageViewScreenContent receives the MutableState holders themselves, not their current
        // values.
        AppTheme {
            PageViewScreenContent(
                backgroundColor,
                pageViewModel,
                scope,
                pagerState,
                sizeConfig,
                alignConfig,
                colorConfig,
                navigator,
                textColor,
                this,
                showBottomSheet,
                showBottomSheetThene,
                scrollState,
                pageData,
                textSize,
                textAlign,
                selectedColor
            )
        }
    }
}
