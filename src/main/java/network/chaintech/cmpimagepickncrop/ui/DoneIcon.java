/*
 * Draws the default filled Done Material icon as a parameterless composable lambda, shared through
 * INSTANCE and wrapped by the singleton holder as lambda_10 under the same key it traces with.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DoneKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DoneIcon implements Function2 {
    public static final DoneIcon INSTANCE = new DoneIcon();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // The icon is redrawn unless the low two bits of changed are 2 while the composer is
        // skipping; in that case skipToGroupEnd keeps the earlier output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -2086967604,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-10.<anonymous> (ImageCropperDialog.kt:231)"
                );
            }

            // Passes 0L for the color argument, where StarIcon and the painter-based icons pass
            // black.
            IconKt.Icon_ww6aTOc(DoneKt.getDone(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
