package mm.chinlibrary;

import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mm.chinlibrary.theme.ThemeKt;

import org.jetbrains.annotations.Nullable;

public final class AppKt {
    /**
     * The compiled form of a composable, called with its composer from Kotlin's App() (AppActivity.kt);
     * unannotated, so that the Compose compiler passes no second composer.
     */
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void App(@Nullable Composer composer, final int changed) {
        // This key must stay fixed. startRestartGroup must be paired with endRestartGroup on both
        // branches, including the skip path.
        Composer startRestartGroup = composer.startRestartGroup(2000922803);
        // With changed == 0 nothing changed, so the composer may skip. Its bit 0 forces the body to
        // run.
        if (startRestartGroup.shouldExecute(changed != 0, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2000922803, changed, -1, "mm.chinlibrary.App (App.kt:8)");
            }
            ThemeKt.AppTheme(ComposableSingletons$AppKt.INSTANCE.getNavigatorContent(), startRestartGroup, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // A null scope means this group needs no recomposition callback, so none is registered.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return AppKt.App$lambda$0(changed, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Recomposition entry point. It ORs in bit 0 so the next shouldExecute runs the body instead
     * of skipping it.
     */
    public static final Unit App$lambda$0(int changed, Composer composer, int force) {
        App(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
