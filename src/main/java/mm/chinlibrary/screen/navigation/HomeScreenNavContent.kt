/*
 * Renders the home screen as a lazily built vertical list, packaged as a composable lambda object
 * that holds the screen's state. invoke drives the composer directly. It decides whether to run,
 * checks the captured states against the previous composition, and rebuilds the list's content
 * lambda only when one of them differs, otherwise reusing the remembered one. contentItems is what
 * that lambda calls: it emits a header item, then an ad slider and a category row when their lists
 * have data, then one item per home category.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.HomeCategory

/**
 * Holds State wrappers rather than plain values, so contentItems reads .value each time the list
 * content runs and sees the current data.
 */
class HomeScreenNavContent(
    val photo: State<String>,
    val text: MutableState<String>,
    val navigator: Navigator,
    val keyboardController: SoftwareKeyboardController?,
    val point: State<Int>,
    val `objects`: State<List<Ads>>,
    val homeCategoryList: State<List<Category>>,
    val homeCategories: State<List<HomeCategory>>,
    val active: MutableState<Boolean>,
    ) : @Composable () -> Unit {
    @OptIn(InternalComposeApi::class)
    @Composable
    override fun invoke() {
        // The composer and the changed flags (none) that the generated form received.
        val composer = currentComposer
        val changed = 0
        // With changed at 0, (0 and 0b0011) is 0, which is not 0b0010, so the first argument is
        // true and the flag argument is 0.
        if (composer
                .shouldExecute(
                    (changed and
                            0b0011) != 0b0010,
                    changed and
                            0b0001,
                )
            ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -328396004,
                    changed,
                    -1,
                    "mm.chinlibrary.screen.navigation.HomeScreen.Content.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:179)",
                )
            }
            val modifier = Modifier.fillMaxSize()
            ;
            // Becomes true if any listed dependency differs from the last composition. navigator
            // is compared with changedInstance and the rest with changed. The non-short-circuiting
            // or makes every check run, so each call records its new value.
            var invalid = false
            invalid =
                composer.changed(photo) or invalid
            invalid =
                composer.changed(text) or invalid
            invalid =
                composer.changedInstance(navigator) or invalid
            invalid =
                composer.changed(keyboardController) or invalid
            invalid =
                composer.changed(point) or invalid
            invalid =
                composer.changed(`objects`) or invalid
            invalid =
                composer.changed(homeCategoryList) or invalid
            invalid =
                composer.changed(homeCategories) or invalid
            ;
            var remembered =
                composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing has been stored yet. In
            // that case, or when a dependency changed, a fresh lambda is built over the current
            // parameters.
            if (invalid || remembered == Composer.Empty) {
                val content = { lazyListScope: LazyListScope ->
                    contentItems(photo,
                        text,
                        navigator,
                        keyboardController,
                        active,
                        point,
                        `objects`,
                        homeCategoryList,
                        homeCategories,
                        lazyListScope)
                }
                ;
                // Stored so that later recompositions with unchanged dependencies hand the same
                // lambda instance to LazyColumn.
                composer.updateRememberedValue(content)
                remembered = content
            }
            ;
            // The remembered slot is untyped, so it is cast back to the list-builder type here.
            LazyColumn(
                modifier = modifier,
                content = remembered as LazyListScope.() -> Unit,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The body did not run, so the group's earlier output is kept as it is.
            composer.skipToGroupEnd()
        }
    }

    fun contentItems(
        photo: State<String>,
        text: MutableState<String>,
        navigator: Navigator,
        keyboardController: SoftwareKeyboardController?,
        active: MutableState<Boolean>,
        point: State<Int>,
        `objects`: State<List<Ads>>,
        homeCategoryList: State<List<Category>>,
        homeCategories: State<List<HomeCategory>>,
        lazyListScope: LazyListScope,
    ) {
        with(lazyListScope) {
            item {
                HomeScreenItemContent(
                    photo,
                    text,
                    navigator,
                    keyboardController,
                    active,
                    point,
                )(this)
            }

            // The slider and the category row are added only when their lists are non-empty. With
            // both lists empty, the list holds the header plus one item per category.
            if (`objects`.value.isNotEmpty()) {
                item { HomeScreenImageSliderItem(`objects`)(this) }
            }
            if (homeCategoryList.value.isNotEmpty()) {
                item { HomeCategoryRow(homeCategoryList, navigator)() }
            }
            // Read once, so the count and each index's content come from the same list. For
            // example, 3 categories give indices 0, 1 and 2.
            val categories = homeCategories.value
            items(
                count = categories.size,
                contentType = IndexedItemType(
                    categories
                ),
                itemContent = { index ->
                    CategoryBookItem(
                        categories,
                        index,
                        navigator
                    )
                },
            )
        }
    }
}
