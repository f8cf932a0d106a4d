package mm.chinlibrary;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class PlatformContext {
    public static final int $stable = 0;
    @NotNull
    public static final PlatformContext INSTANCE = new PlatformContext();

    private PlatformContext() {
    }

    /**
     * Returns LocalContext typed as Object, so callers need no Android type. Call it only during
     * composition.
     */
    @Composable
    @JvmName(name = "getCurrent")
    @Nullable
    public final Object getCurrent(@Nullable Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1624378473, i, -1, "mm.chinlibrary.PlatformContext.<get-current> (Type.android.kt:93)");
        }
        // composer is dereferenced, so it must not be null despite the annotation. consume reads
        // the nearest provided LocalContext.
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return context;
    }
}
