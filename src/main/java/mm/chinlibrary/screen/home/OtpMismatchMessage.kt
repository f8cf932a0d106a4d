/*
 * Provides a shared composable lambda, with an AnimatedVisibilityScope receiver, that shows a
 * fixed red line saying the verification code does not match; it is meant as the content of an
 * AnimatedVisibility.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Captures nothing, so one shared instance serves every composition.
 */
internal val otpMismatchMessage: @Composable AnimatedVisibilityScope.() -> Unit = @Composable
        fun AnimatedVisibilityScope.()
        : Unit
    {
        // Wrapping the text and the spacer in one Column lets them animate as one unit, so the gap
        // disappears together with the message.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                "Verification code not matching",
                color = Color.Red,
                fontSize = 16.sp,
            )
            // Leaves a 10.dp gap below the red message within the column.
            Spacer(Modifier.height(10.dp))
        }
    }
