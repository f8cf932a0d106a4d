/*
 * Holds the OTP loading content, a composable lambda whose whole body is LoadingScreen.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.screen.navigation.LoadingScreen

internal val otpLoadingContent: @Composable AnimatedVisibilityScope.() -> Unit = @Composable
        /**
         * Callers must supply an AnimatedVisibilityScope receiver, though the body ignores it.
         */
        fun AnimatedVisibilityScope.()
        : Unit
    {
        LoadingScreen()
    }
