/*
 * Exposes a single composable lambda that renders App, built once when the class loads and reached
 * through INSTANCE.getAppContent(); its key 538025079 matches the trace key in the wrapped body.
 */
package mm.chinlibrary;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$App_androidKt {
    @NotNull
    public static final ComposableSingletons$App_androidKt INSTANCE = new ComposableSingletons$App_androidKt();
    @NotNull
    public static Function2<Composer, Integer, Unit> appContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(538025079, false, ComposableSingletons$App_androidKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getAppContent() {
        return appContent;
    }

    /**
     * Private, leaving INSTANCE as the only object.
     */
    private ComposableSingletons$App_androidKt() {
    }
}
