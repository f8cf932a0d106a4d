/*
 * Holds one navigation entry: its path label, its drawable icon and a screen that can be replaced.
 */
package mm.chinlibrary.navitem

import cafe.adriel.voyager.core.screen.Screen
import org.jetbrains.compose.resources.DrawableResource

open class Item(val path: String, val icon: DrawableResource,var screen: Screen)
