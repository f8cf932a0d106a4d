/*
 * Wraps the drag-handle body in one untracked composable lambda keyed 454457938, created at class
 * load and returned as is by the getter.
 */
package network.chaintech.kmp_date_time_picker.ui.datepicker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$WheelDatePickerViewKt {
    @NotNull
    public static final ComposableSingletons$WheelDatePickerViewKt INSTANCE = new ComposableSingletons$WheelDatePickerViewKt();
    /**
     * Static, hence built once and shared by every caller; its key equals the trace key used
     * inside the body.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(454457938, false, ComposableSingletons$WheelDatePickerViewKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$kmp_date_time_picker_release() {
        return lambda_1;
    }
}
