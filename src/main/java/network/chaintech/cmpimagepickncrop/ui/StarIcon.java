/*
 * Draws the default filled Star Material icon in black as a parameterless composable lambda,
 * shared through INSTANCE and wrapped by the singleton holder as lambda_6; it is the only vector
 * icon here given an explicit tint.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StarIcon implements Function2 {
    public static final StarIcon INSTANCE = new StarIcon();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips through skipToGroupEnd only when the low two bits of changed equal 2 and the
        // composer is skipping; otherwise the star is drawn again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1177655196,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-6.<anonymous> (ImageCropperDialog.kt:189)"
                );
            }

            // Passes black and the same trailing integers as the painter-based icons, instead of
            // the 0L color and the values that the other vector icons use.
            IconKt.Icon_ww6aTOc(
                    StarKt.getStar(Icons.INSTANCE.getDefault()), null, null, Color.Companion.getBlack_0d7_KjU(), composer, 3120, 4
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
