/*
 * Composable function object that builds a header row inside a ConstraintLayout scope. It holds a
 * back button, the screen's name and two empty trailing boxes. Each call resets the scope, creates
 * four refs and binds one box to each through the constraint objects. It then compares the scope's
 * helper hash with the value saved beforehand and reports any change through onHelpersChanged.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cafe.adriel.voyager.navigator.Navigator

class PdfViewScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navigator: Navigator,
    private val screen: PdfViewScreen
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Tells the enclosing ConstraintLayout that its content has been composed again
        contentTracker.value = Unit
        // Saved before reset so the check at the end can tell whether building this content
        // changed the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Refs come back in order, so renaming or reordering these four changes which box each
        // constraint object is given.
        val (iconButton, title, spacer, end) = scope.createRefs()
        with(scope) {
            Box(Modifier.constrainAs(iconButton, FillParentConstraints()), Alignment.CenterStart) {
                IconButton(PopNavigator(navigator), content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") })
            }

            // The title sits between the back button and the spacer, so both refs must exist
            // before this line.
            Box(Modifier.constrainAs(title, BackViewConstraints(iconButton, spacer)), Alignment.CenterStart) {
                // One line with an ellipsis keeps a long name from pushing the neighbouring boxes.
                Text(
                    text = screen.name,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Empty boxes act only as anchors for the title's constraints.
            Box(Modifier.constrainAs(spacer, TextListConstraints(title, end)), Alignment.CenterEnd) {

            }
            Box(Modifier.constrainAs(end, ListConstraints(spacer)), Alignment.CenterEnd) {

            }
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after the composition commits rather than during
            // composition.
            SideEffect(onHelpersChanged)
        }
    }
}
