/*
 * Holds the drag-handle body as one untracked composable lambda under key 843787246, built at
 * class load and returned as is by the getter.
 */
package network.chaintech.kmp_date_time_picker.ui.date_range_picker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$WheelDateRangerPickerViewKt {
    @NotNull
    public static final ComposableSingletons$WheelDateRangerPickerViewKt INSTANCE = new ComposableSingletons$WheelDateRangerPickerViewKt();
    /**
     * Being static, it is created once and shared by all callers; its key is the one the body
     * passes to traceEventStart.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(843787246, false, ComposableSingletons$WheelDateRangerPickerViewKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$kmp_date_time_picker_release() {
        return lambda_1;
    }
}
