package mm.chinlibrary.screen.home

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.navitem.NavItem
import org.jetbrains.compose.resources.painterResource

@Composable
fun BottomNavigationBar(navigator: Navigator) {
    // List order sets the left-to-right order of the tabs.
    val navItems = listOf(
        NavItem.Home,
        NavItem.User,
        NavItem.Hub
    )
    // Only the top screen decides which tab is highlighted.
    val currentScreen = navigator.lastItem
    NavigationBar(containerColor = Color.Transparent) {
        navItems.forEach { item ->
            val isSelected = currentScreen.key == item.screen.key

            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    if (!isSelected) {
                        navigator.popAll()
                        navigator.push(item.screen)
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
