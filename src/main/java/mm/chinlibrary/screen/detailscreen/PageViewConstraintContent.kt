/*
 * Lays out a four-item header bar inside a ConstraintLayout scope: a back button, a one-line
 * title, a theme button and a page button. Each pass writes contentTracker, records the scope's
 * helper hash, resets the scope and creates fresh references. It then places each Box with a
 * constraint object built from its neighbours' references. If the hash differs at the end,
 * onHelpersChanged is run after composition commits.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cafe.adriel.voyager.navigator.Navigator

/**
 * Implements the composable function type, so an instance can be passed wherever composable
 * content is expected.
 */
class PageViewConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navigator: Navigator,
    private val textColor: MutableState<Color>,
    private val screen: PageViewScreen,
    private val showBottomSheetThene: MutableState<Boolean>,
    private val showBottomSheetPage: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Tells the layout that its content has been recomposed
        contentTracker.value = Unit
        // The hash is read before reset so the end of this pass can tell whether the helpers
        // changed.
        val constraintHashcode = scope.helpersHashCode
        // Resetting before createRefs means references are allocated afresh on each recomposition
        // instead of carrying over from the previous pass.
        scope.reset()
        // All four references are created up front, so title can constrain against theme before
        // theme's Box is composed.
        val (back, title, theme, page) = scope.createRefs()
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(back, HeaderConstraint)
            },
            contentAlignment = Alignment.CenterStart
        ) {
            // Keyed on navigator, so the click handler is rebuilt only when the navigator instance
            // changes.
            IconButton(
                onClick = remember(navigator) { PopNavigator(navigator) },
                content = { BackArrowIcon(textColor)() }
            )
        }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    title,
                    remember(back, theme) {
                        BackViewsConstraint(
                            back,
                            theme
                        )
                    }
                )
            },
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = screen.name,
                color = textColor.value,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    theme,
                    remember(title, page) {
                        TextListConstraint(
                            title,
                            page
                        )
                    }
                )
            },
            contentAlignment = Alignment.CenterEnd
        ) {
            IconButton(
                onClick = remember { OpenThemeBottomSheet(showBottomSheetThene) },
                content = { ViewIcon(textColor) }
            )
        }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(page, remember(theme) { ViewsConstraint(theme) })
            },
            contentAlignment = Alignment.CenterEnd
        ) {
            IconButton(
                onClick = remember { { openBottomSheet(showBottomSheetPage) } },
                content = { PageIcon(textColor) }
            )
        }
        // SideEffect runs only after this composition succeeds, and it is scheduled only when
        // constraints added helpers this pass.
        if (scope.helpersHashCode != constraintHashcode) {
            SideEffect(onHelpersChanged)
        }
    }
}
