/*
 * Emits a default Material 3 bottom-sheet drag handle from a single stateless INSTANCE; the holder
 * class wraps it in a composable lambda keyed 843787246, matching the key used for tracing here.
 */
package network.chaintech.kmp_date_time_picker.ui.date_range_picker;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WheelDateRangerPickerViewKt$1 implements Function2 {
    public static final ComposableSingletons$WheelDateRangerPickerViewKt$1 INSTANCE = new ComposableSingletons$WheelDateRangerPickerViewKt$1();

    @Override
    public Object invoke(Object o, Object o1) {
        // Bridges the untyped Function2 call: casts the first argument to Composer, takes the int
        // value of the Number flags and returns Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only if the low two bits of $changed equal 2 and the composer
        // permits skipping; any other case emits the handle, wrapped in trace markers when tracing
        // runs.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(843787246, $changed, -1, "network.chaintech.kmp_date_time_picker.ui.date_range_picker.ComposableSingletons$WheelDateRangerPickerViewKt.lambda-1.<anonymous> (WheelDateRangerPickerView.kt:51)");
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
