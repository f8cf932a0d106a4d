/*
 * Draws the default filled Refresh Material icon as a parameterless composable lambda, shared
 * through INSTANCE and wrapped by the singleton holder as lambda_9, whose key matches the one
 * traced here.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshIcon implements Function2 {
    public static final RefreshIcon INSTANCE = new RefreshIcon();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips to the group end only when the low two bits of changed are 2 and the composer is
        // skipping; otherwise the icon is drawn again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1110246115,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-9.<anonymous> (ImageCropperDialog.kt:228)"
                );
            }

            // Uses the vector Icon overload with 0L for the color, the same arguments that
            // DoneIcon passes.
            IconKt.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
