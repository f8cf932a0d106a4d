package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import mm.chinlibrary.screen.navigation.LoadingScreen

/**
 * Receiver is an AnimatedVisibility scope; the loading indicator animates in and out with it.
 */
internal val lambdaMinus2120859744 = composableLambdaInstance(
    key = -2_120_859_744,
    tracked = false,
    block = @Composable
        fun AnimatedVisibilityScope.()
        : Unit
    {
        LoadingScreen()
    }
)
