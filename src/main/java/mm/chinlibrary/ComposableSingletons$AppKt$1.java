/*
 * Holds the shared body of the composable lambda that fills the app theme: it starts a Voyager
 * Navigator whose first screen is SplashScreen. The untyped invoke unboxes the Integer change
 * flags, delegates to the typed invoke and returns Unit; the typed invoke runs or skips the body
 * as the composer decides.
 */
package mm.chinlibrary;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cafe.adriel.voyager.navigator.NavigatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mm.chinlibrary.screen.splash.SplashScreen;

public final class ComposableSingletons$AppKt$1 implements Function2 {
    /**
     * Keeps no state, so this one instance serves every call; ComposableSingletons$AppKt wraps it
     * once at class load.
     */
    public static final ComposableSingletons$AppKt$1 INSTANCE = new ComposableSingletons$AppKt$1();

    ComposableSingletons$AppKt$1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // (changed & 3) == 2 means no change was reported, so the body is skipped unless bit 0
        // forces it.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-438012130, changed, -1, "mm.chinlibrary.ComposableSingletons$AppKt.lambda$-438012130.<anonymous> (App.kt:9)");
            }
            NavigatorKt.Navigator(SplashScreen.INSTANCE, null, null, null, null, composer, 6, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
