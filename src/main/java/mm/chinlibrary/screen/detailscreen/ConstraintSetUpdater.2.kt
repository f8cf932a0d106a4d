package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

// Klasse, die das ConstraintSet nach der Komposition aktualisiert
class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope, // Variable scope vom Typ des ConstraintLayoutScope
    private val start: MutableState<RawConstraintSet?>, // Zustand start mit einem RawConstraintSet
    private val end: MutableState<RawConstraintSet?>, // Zustand end mit einem RawConstraintSet
    private val channel: Channel<RawConstraintSet>, // Kanal für RawConstraintSet
) : () -> Unit {

    // Funktion, die ConstraintSet erstellt und entweder in den Kanal sendet oder Start und Ende auf das ConstraintSet setzt
    // override funktion aus Klasse
    override fun invoke() {

        // Deklaration von constraintSet von Typ RawConstraintSet
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // wenn start und end nicht null
        if (start.value != null && end.value != null) {

            // constraintSet wird in Kanal gesendet
            channel.trySend(constraintSet)

        } // wenn start oder ende null sind
        else {
            // dann wird von start und end auf constraintSet gesetzt
            start.value = constraintSet
            // start and end now hold the same constraint set. Once both are non-null, later runs
            // send each new set to the channel and leave start and end unchanged.
            end.value = start.value
        }
    }
}
