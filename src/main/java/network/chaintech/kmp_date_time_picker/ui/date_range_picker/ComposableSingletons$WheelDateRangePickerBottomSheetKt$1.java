/*
 * Emits a default Material 3 bottom-sheet drag handle from one shared stateless INSTANCE; the
 * holder class wraps it in a composable lambda keyed -292455340, the key this body also traces
 * under.
 */
package network.chaintech.kmp_date_time_picker.ui.date_range_picker;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WheelDateRangePickerBottomSheetKt$1 implements Function2 {
    public static final ComposableSingletons$WheelDateRangePickerBottomSheetKt$1 INSTANCE = new ComposableSingletons$WheelDateRangePickerBottomSheetKt$1();

    @Override
    public Object invoke(Object o, Object o1) {
        // Untyped Function2 entry: casts to Composer, unboxes the flags from any Number, calls the
        // typed overload and returns Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // Skipped only when the low two bits of $changed equal 2 and the composer allows skipping;
        // otherwise the handle is emitted between optional trace markers.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-292455340, $changed, -1, "network.chaintech.kmp_date_time_picker.ui.date_range_picker.ComposableSingletons$WheelDateRangePickerBottomSheetKt.lambda-1.<anonymous> (WheelDateRangePickerBottomSheet.kt:50)");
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
