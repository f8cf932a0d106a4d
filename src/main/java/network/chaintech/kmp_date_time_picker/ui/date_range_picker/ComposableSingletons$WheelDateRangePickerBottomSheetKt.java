/*
 * Publishes the drag-handle body as one untracked composable lambda, keyed -292455340, created
 * when the class loads and handed out unchanged by the getter.
 */
package network.chaintech.kmp_date_time_picker.ui.date_range_picker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$WheelDateRangePickerBottomSheetKt {
    @NotNull
    public static final ComposableSingletons$WheelDateRangePickerBottomSheetKt INSTANCE = new ComposableSingletons$WheelDateRangePickerBottomSheetKt();
    /**
     * Static initialisation means every caller gets this same instance; the key matches the
     * traceEventStart key inside the body.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-292455340, false, ComposableSingletons$WheelDateRangePickerBottomSheetKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$kmp_date_time_picker_release() {
        return lambda_1;
    }
}
