package mm.chinlibrary.navitem

import ixbenia.composeapp.generated.resources.book
import ixbenia.composeapp.generated.resources.home
import ixbenia.composeapp.generated.resources.profile
import mm.chinlibrary.screen.navigation.BookScreen
import mm.chinlibrary.screen.navigation.HomeScreen
import mm.chinlibrary.screen.navigation.ProfileScreen

public sealed class NavItem() {
    /**
     * Object names do not match their content: Hub holds "Profile" and ProfileScreen, and User
     * holds "Book" and BookScreen.
     */
    object Home : Item("Home", ixbenia.composeapp.generated.resources.Res.drawable.home,HomeScreen)
    object Hub : Item("Profile", ixbenia.composeapp.generated.resources.Res.drawable.profile,ProfileScreen)
    object User : Item("Book", ixbenia.composeapp.generated.resources.Res.drawable.book,BookScreen)
}
