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
internal object `ComposableSingletons$ProfileScreenKt` {

    /**
     * The RowScope receiver means this can only be passed to slots that run inside a Row. Screen
     * readers read the contentDescription values.
     */
    internal var `lambda$-2052466927`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.EditNote,
            contentDescription = "Menu",
        )
    }

    /**
     * Unlike the bare icons here, this one comes inside its own IconButton.
     */
    internal var `lambda$301113800`: @Composable RowScope.() -> Unit = {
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

    internal var `lambda$-1595818167`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "arrow back",
        )
    }

    /**
     * Lambdas without a receiver fit any composable slot typed () -> Unit.
     */
    internal var `lambda$-2042743607`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Work,
            contentDescription = "Localized description",
        )
    }

    internal var `lambda$1356947506`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = "Localized description",
        )
    }

    internal var `lambda$-4875775`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.WorkOutline,
            contentDescription = "Localized description",
        )
    }

    internal var `lambda$1660997920`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = "Localized description",
        )
    }

    /**
     * Same icon as `lambda$-2052466927` but without the RowScope receiver, so it fits plain () ->
     * Unit slots.
     */
    internal var `lambda$-968095681`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.EditNote,
            contentDescription = "Menu",
        )
    }

    /**
     * ProfileScreenNotFound is a LazyItemScope extension, so this lambda needs that receiver to
     * call it.
     */
    internal var `lambda$497423000`: @Composable LazyItemScope.() -> Unit = {
        ProfileScreenNotFound()
    }
}
