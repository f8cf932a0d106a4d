/*
 * Draws the auto-mirrored filled arrow-back Material icon as a parameterless composable lambda,
 * held in one shared INSTANCE that ComposableSingletons$ImageCropperDialogKt wraps as lambda_8.
 * The untyped invoke unboxes its two arguments and forwards them to the typed invoke, which either
 * draws the icon or skips when the composer allows it.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArrowBackIcon implements Function2 {
    public static final ArrowBackIcon INSTANCE = new ArrowBackIcon();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts the composer and unboxes the Number flag; a wrong type throws ClassCastException
        // and a null flag throws NullPointerException.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping; for example, changed 0 always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -1183610220,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-8.<anonymous> (ImageCropperDialog.kt:223)"
                );
            }

            IconKt.Icon_ww6aTOc(
                    ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), null, null, 0L, composer, 48, 12
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
