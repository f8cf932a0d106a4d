/*
 * Holds the profile screen's icon slots as mutable composable-lambda properties on one object, so
 * callers pass a slot where a composable parameter is expected and can swap one by reassigning it.
 * Slots with a RowScope receiver can only be invoked inside a Row, while the receiver-less slots
 * fit plain () -> Unit parameters. notFoundItem hands off to ProfileScreenNotFound and so needs a
 * LazyItemScope.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Work
import androidx.compose.material.icons.filled.WorkOutline
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.PersonOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Shared composable lambdas used by the profile screen.
internal object ProfileScreenSlots {

    /**
     * The RowScope receiver means this slot can only be invoked inside a Row.
     */
    internal var menuIconInRow: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.EditNote,
            contentDescription = "Menu",
        )
    }

    /**
     * Unlike the bare icons here, this slot puts its icon inside an IconButton, which adds a touch
     * target around it.
     */
    internal var personIconButton: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = { },
            modifier = Modifier,
        ) {
            Icon(
                imageVector = Icons.Rounded.PersonOutline,
                contentDescription = "person",
            )
        }
    }

    /**
     * The AutoMirrored arrow flips horizontally in right-to-left layouts.
     */
    internal var backIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "arrow back",
        )
    }

    internal var workIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Work,
            contentDescription = "Localized description",
        )
    }

    internal var workLocationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = "Localized description",
        )
    }

    internal var workOutlineIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.WorkOutline,
            contentDescription = "Localized description",
        )
    }

    /**
     * Draws the same LocationOn icon as workLocationIcon, so the two slots look the same.
     */
    internal var workOutlineLocationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = "Localized description",
        )
    }

    /**
     * Same icon as menuIconInRow but without the RowScope receiver, so it fits plain () ->
     * Unit slots.
     */
    internal var menuIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.EditNote,
            contentDescription = "Menu",
        )
    }

    /**
     * The receiver is LazyItemScope because ProfileScreenNotFound is an extension on it, so call
     * this from inside a lazy list item.
     */
    internal var notFoundItem: @Composable LazyItemScope.() -> Unit = {
        ProfileScreenNotFound()
    }
}
