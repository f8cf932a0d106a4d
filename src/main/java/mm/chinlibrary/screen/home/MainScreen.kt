/*
 * Builds the app's main shell: an inner Voyager Navigator rooted at HomeScreen, themed by AppTheme
 * and laid out in a Scaffold whose bottom area depends on the screen on top of that stack.
 * BottomNavigationBar draws the Home, Book and Profile tabs and switches tabs by popping to the
 * root and pushing the tab's screen. Ad data comes from TokenManager.adsData, collected as
 * lifecycle-aware state, so the bottom area recomposes whenever that list changes. Detail screens
 * hide the tabs and keep only an ads strip, while the two reader screens show neither.
 */
package mm.chinlibrary.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.navitem.NavItem
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.screen.detailscreen.BookDetailScreen
import mm.chinlibrary.screen.detailscreen.BookIdScreen
import mm.chinlibrary.screen.detailscreen.BookMarkScreen
import mm.chinlibrary.screen.detailscreen.BuyBookAllScreen
import mm.chinlibrary.screen.detailscreen.BuyBookDetailScreen
import mm.chinlibrary.screen.detailscreen.BuyDetailScreen
import mm.chinlibrary.screen.detailscreen.PageViewScreen
import mm.chinlibrary.screen.detailscreen.PdfViewScreen
import mm.chinlibrary.screen.detailscreen.TopUpViewScreen
import mm.chinlibrary.screen.navigation.AuthorProfileScreen
import mm.chinlibrary.screen.navigation.HomeScreen
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.ulit.AdsView
import org.jetbrains.compose.resources.painterResource

@Composable
fun BottomNavigationBar(navigator: Navigator) {
    val navItems = listOf(
        NavItem.Home,
        NavItem.Book,
        NavItem.Profile
    )
    // Only the top of the stack is compared, so while a deeper screen is shown no tab counts as
    // selected unless that screen's key matches a tab screen's key.
    val currentScreen = navigator.lastItem
    NavigationBar(containerColor = Color.Transparent) {
        navItems.forEach { item ->
            val isSelected = currentScreen.key == item.screen.key

            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    if (!isSelected) {
                        // popAll leaves just the root HomeScreen. The push is skipped when the
                        // tab's screen equals that root: if the tab's screen is that same
                        // HomeScreen object, tapping it from Book ends with a one-entry stack
                        // instead of two copies.
                        navigator.popAll()
                        if (navigator.lastItem != item.screen) navigator.push(item.screen)
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(item.icon),
                        contentDescription = item.path,
                        tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    )
                },
                label = {
                    Text(
                        text = item.path,
                        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    )
                },
                alwaysShowLabel = true
            )
        }
    }
}

class MainScreen : Screen {
    @Composable
    override fun Content() {
        val adsData by TokenManager.adsData.collectAsStateWithLifecycle()
        // This navigator is separate from the one that shows MainScreen. It is the one handed to
        // BottomNavigationBar, so tab switches never touch the outer stack.
        Navigator(HomeScreen) { navigator ->
            AppTheme {
                val currentScreen = navigator.lastItem
                // Kept as separate flags because they feed three decisions: the tab bar, the ads
                // strip and whether the content gets padding.
                val isPageView = currentScreen is PageViewScreen
                val isPdfView = currentScreen is PdfViewScreen
                // Detail-style screens hide the bottom navigation bar
                val shouldShowBottomBar = !(currentScreen is BookDetailScreen || isPageView || isPdfView ||
                        currentScreen is TopUpViewScreen || currentScreen is BookIdScreen ||
                        currentScreen is AuthorProfileScreen || currentScreen is BuyBookDetailScreen ||
                        currentScreen is BuyDetailScreen || currentScreen is BookMarkScreen ||
                        currentScreen is BuyBookAllScreen)
                // Readers never show the ads bar
                val shouldShowAds = !isPdfView && !isPageView

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    bottomBar = {
                        if (shouldShowBottomBar) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Ads sit above the tab bar inside the same Column and are left
                                // out while the list is empty.
                                if (adsData.isNotEmpty()) {
                                    AdsView(adsData)
                                }
                                BottomAppBar(
                                    modifier = Modifier.fillMaxWidth(),
                                    containerColor = MaterialTheme.colorScheme.background,
                                    tonalElevation = 0.dp,
                                ) {
                                    BottomNavigationBar(navigator)
                                }
                            }
                        } else if (adsData.isNotEmpty() && shouldShowAds) {
                            // Reached on screens without tabs. BookDetailScreen with a non-empty
                            // ad list gets this ads-only bar, while PageViewScreen or
                            // PdfViewScreen gets no bottom bar at all because shouldShowAds is
                            // false.
                            BottomAppBar(
                                modifier = Modifier.fillMaxWidth(),
                                containerColor = MaterialTheme.colorScheme.background,
                                tonalElevation = 0.dp,
                            ) {
                                AdsView(adsData)
                            }
                        }
                    },
                    content = { innerPadding ->
                        if (isPageView) {
                            // The page reader gets no innerPadding and is laid out over the full
                            // Scaffold area; every other screen is inset by the padding the
                            // Scaffold derives from its bottom bar.
                            CurrentScreen()
                        } else {
                            Box(modifier = Modifier.padding(innerPadding)) {
                                CurrentScreen()
                            }
                        }
                    }
                )
            }
        }
    }
}
