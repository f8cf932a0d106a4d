package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import cafe.adriel.voyager.navigator.Navigator

import kotlinx.coroutines.channels.Channel

// Klasse mit dem Inhalt des ConstraintLayout, implementiert eine Composable-Funktion
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val navigator: Navigator,
) : @Composable () -> Unit {

    // überschriebene Funktion
    @Composable
    override fun invoke() {

        // hier wird contentTracker auf Unit gesetzt
        contentTracker.value = Unit

        // wenn compositionSource gleich Unknown ist, wird es auf Content gesetzt
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only Unknown is replaced, so a source already set to something else is kept through
            // recompositions.
            compositionSource.value = CompositionSource.Content
        }

        // setzt scope zurück
        scope.reset()

        // erstellt vier Referenzen für die Kinder
        val (backArrowRef, titleRef, endButtonRef, endSpacerRef) = scope.createRefs()

        // erstellt eine Box, in der das Innere ausgerichtet ist
        Box(
            modifier = with(scope) {
                // scope.reset() runs before createRefs, so the four refs are issued again on every
                // composition. The constrain blocks below must use these fresh refs.
                Modifier.constrainAs(
                    ref = backArrowRef,
                    // Konstruiert das Modifier-Element, in dem die Einschränkungen geändert werden sollen
                    constrainBlock = iconConstraints()
                )
            },
            // Richtet das Kind vertikal mittig am Anfang der Box aus
            contentAlignment = Alignment.CenterStart
        ) {
            // erstellt eine Icon-Schaltfläche
            IconButton(
                onClick = popBackOnClick(navigator = navigator),
                content = { BackArrowIcon() },
            )
        }

        // The title sits between the back arrow and the end button.
        Box(
            // Konstruiert das Modifier-Element, in dem die Einschränkungen geändert werden sollen
            modifier = with(scope) {
                // titleConstraints refers to endButtonRef before that ref is constrained. This
                // works because createRefs created all four refs up front.
                Modifier.constrainAs(
                    ref = titleRef,
                    constrainBlock = titleConstraints(
                        backArrowRef = backArrowRef,
                        endButtonRef = endButtonRef,
                    )
                )
            },
            // Richtet das Kind vertikal mittig am Anfang der Box aus
            contentAlignment = Alignment.CenterStart
        ) {
            // Diese Funktion wird verwendet, um einen Text anzuzeigen
            Text(
                text = "My Book",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // This empty box gets its size and position only from its constraints.
        Box(
            // Konstruiert das Modifier-Element, in dem die Einschränkungen geändert werden sollen
            modifier = with(scope) {
                // The end button and the title reference each other. Changing one constraint block
                // can affect the other.
                Modifier.constrainAs(
                    ref = endButtonRef,
                    constrainBlock = endButtonConstraints(
                        titleRef = titleRef,
                        endSpacerRef = endSpacerRef,
                    )
                )
            },
            // Richtet das Kind vertikal mittig am Ende der Box aus
            contentAlignment = Alignment.CenterEnd
        ) {}

        // The empty end spacer gives the end button something to anchor to.
        Box(
            // Konstruiert das Modifier-Element, in dem die Einschränkungen geändert werden sollen
            modifier = with(scope) {
                // The spacer depends only on the end button.
                Modifier.constrainAs(
                    ref = endSpacerRef,
                    constrainBlock = endSpacerConstraints(endButtonRef = endButtonRef)
                )
            },
            // Richtet das Kind vertikal mittig am Ende der Box aus
            contentAlignment = Alignment.CenterEnd
        ) {}

        // rememberedUpdated ist der gemerkte ConstraintSetUpdater, neu erstellt wenn sich scope oder channel ändern
        val rememberedUpdated = remember(scope, channel) {
            // Only scope and channel are keys. The start and end state objects captured on the
            // first composition stay in use until one of those keys changes.
            ConstraintSetUpdater(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            )
        }

        // einen Effekt erstellen, der nach jeder angewendeten Komposition aufgerufen wird
        SideEffect(effect = rememberedUpdated)
    }
}
