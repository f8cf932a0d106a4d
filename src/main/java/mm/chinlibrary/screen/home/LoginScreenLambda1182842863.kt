package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import mm.chinlibrary.screen.navigation.LoadingScreen

/**
 * Receiver is an AnimatedVisibility scope; the loading indicator animates in and out with it.
 */
internal val lambda1182842863 = composableLambdaInstance(
    key = 1_182_842_863,
    tracked = false,
    block = @Composable
        fun AnimatedVisibilityScope.()
        : Unit
    {
        LoadingScreen()
    }
)
