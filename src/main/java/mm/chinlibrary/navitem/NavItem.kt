/*
 * Defines three navigation destinations, each pairing a label and a generated drawable resource
 * with the Voyager screen it opens.
 */
package mm.chinlibrary.navitem

import ixbenia.composeapp.generated.resources.book
import ixbenia.composeapp.generated.resources.home
import ixbenia.composeapp.generated.resources.profile
import mm.chinlibrary.screen.navigation.BookScreen
import mm.chinlibrary.screen.navigation.HomeScreen
import mm.chinlibrary.screen.navigation.ProfileScreen

/**
 * The objects extend Item, not NavItem, so NavItem serves only as a namespace and a when over
 * NavItem subtypes matches none of them.
 */
public sealed class NavItem() {
    object Home : Item("Home", ixbenia.composeapp.generated.resources.Res.drawable.home,HomeScreen)
    object Profile : Item("Profile", ixbenia.composeapp.generated.resources.Res.drawable.profile,ProfileScreen)
    object Book : Item("Book", ixbenia.composeapp.generated.resources.Res.drawable.book,BookScreen)
}
