/*
 * Emits a stock Material 3 bottom-sheet drag handle from one stateless INSTANCE; the holder class
 * wraps it in a composable lambda keyed -895400046, the same key this body traces with.
 */
package network.chaintech.kmp_date_time_picker.ui.datepicker;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WheelDatePickerBottomSheetKt$1 implements Function2 {
    public static final ComposableSingletons$WheelDatePickerBottomSheetKt$1 INSTANCE = new ComposableSingletons$WheelDatePickerBottomSheetKt$1();

    @Override
    public Object invoke(Object o, Object o1) {
        // Adapts the untyped Function2 call: casts to Composer, unboxes the flags from the Number,
        // delegates to the typed overload and returns Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // Only when the low two bits of $changed equal 2 and the composer can skip is the group
        // skipped; otherwise the handle is emitted, with trace markers around it while tracing is
        // on.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-895400046, $changed, -1, "network.chaintech.kmp_date_time_picker.ui.datepicker.ComposableSingletons$WheelDatePickerBottomSheetKt.lambda-1.<anonymous> (WheelDatePickerBottomSheet.kt:45)");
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
