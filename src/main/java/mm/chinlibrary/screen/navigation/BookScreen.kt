package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import mm.chinlibrary.theme.select

/**
 * Shows a spinner centred across the full width, tinted with the theme's select colour.
 */
@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 10dp padding on each side comes out of the 50dp width, leaving about 30dp for the
        // indicator itself.
        CircularProgressIndicator(
            modifier = Modifier.width(50.dp).padding(10.dp),
            color = select
        )

    }
}
