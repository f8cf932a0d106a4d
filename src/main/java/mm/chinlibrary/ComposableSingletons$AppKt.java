/*
 * Keeps one process-wide composable lambda, built once at class load, that App passes to AppTheme
 * as its content. Its key -438012130 matches the group key traced inside the wrapped body.
 */
package mm.chinlibrary;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$AppKt {
    @NotNull
    public static final ComposableSingletons$AppKt INSTANCE = new ComposableSingletons$AppKt();
    @NotNull
    public static Function2<Composer, Integer, Unit> navigatorContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-438012130, false, ComposableSingletons$AppKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getNavigatorContent() {
        return navigatorContent;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private ComposableSingletons$AppKt() {
    }
}
