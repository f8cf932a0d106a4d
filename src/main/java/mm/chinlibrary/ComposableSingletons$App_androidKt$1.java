/*
 * Holds the shared body of a composable lambda that renders App. The untyped invoke unboxes the
 * Integer change flags, calls the typed invoke and returns Unit. The typed invoke asks the
 * composer whether to run, traces only while tracing is on, and otherwise skips to the group end.
 */
package mm.chinlibrary;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$App_androidKt$1 implements Function2 {
    public static final ComposableSingletons$App_androidKt$1 INSTANCE = new ComposableSingletons$App_androidKt$1();

    ComposableSingletons$App_androidKt$1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // (changed & 3) == 2 reports unchanged input. The body then skips unless bit 0 forces it.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(538025079, changed, -1, "mm.chinlibrary.ComposableSingletons$App_androidKt.lambda$538025079.<anonymous> (App.android.kt:57)");
            }
            // Passing 0 makes App's own check shouldExecute(false, 0), so App's body may be
            // skipped when nothing forces it.
            AppKt.App(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
