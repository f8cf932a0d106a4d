/*
 * Exposes the drag-handle body as a single untracked composable lambda keyed -895400046, made at
 * class load and returned unchanged by the getter.
 */
package network.chaintech.kmp_date_time_picker.ui.datepicker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$WheelDatePickerBottomSheetKt {
    @NotNull
    public static final ComposableSingletons$WheelDatePickerBottomSheetKt INSTANCE = new ComposableSingletons$WheelDatePickerBottomSheetKt();
    /**
     * Static, so it is built once and shared; the key equals the one the body passes to
     * traceEventStart.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-895400046, false, ComposableSingletons$WheelDatePickerBottomSheetKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$kmp_date_time_picker_release() {
        return lambda_1;
    }
}
