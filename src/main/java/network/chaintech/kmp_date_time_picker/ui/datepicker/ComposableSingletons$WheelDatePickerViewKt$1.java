/*
 * Emits a default Material 3 bottom-sheet drag handle from one shared stateless INSTANCE; the
 * holder class wraps it in a composable lambda keyed 454457938, which this body also uses as its
 * trace key.
 */
package network.chaintech.kmp_date_time_picker.ui.datepicker;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WheelDatePickerViewKt$1 implements Function2 {
    public static final ComposableSingletons$WheelDatePickerViewKt$1 INSTANCE = new ComposableSingletons$WheelDatePickerViewKt$1();

    @Override
    public Object invoke(Object o, Object o1) {
        // Untyped Function2 entry: casts to Composer, unboxes the int flags from the Number, calls
        // the typed overload and returns Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // Skipped only if the low two bits of $changed equal 2 and the composer allows skipping;
        // otherwise the handle is drawn, between trace markers while tracing is active.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(454457938, $changed, -1, "network.chaintech.kmp_date_time_picker.ui.datepicker.ComposableSingletons$WheelDatePickerViewKt.lambda-1.<anonymous> (WheelDatePickerView.kt:73)");
            }
            BottomSheetDefaults bottomSheetDefaults = BottomSheetDefaults.INSTANCE;
            bottomSheetDefaults.DragHandle_lgZ2HuY(null, 0.0f, 0.0f, null, 0L, $composer, 196608, 31);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }
}
