/*
 * Draws the generated rotate_left drawable resource, tinted black, as a parameterless composable
 * lambda, shared through INSTANCE and wrapped by the singleton holder as lambda_1 under key
 * -1525348532, which its trace call repeats. The untyped invoke unboxes its arguments and forwards
 * them to the typed invoke, which either loads and draws the painter or skips.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import cmpimagepickncrop.cmpimagepickncrop.generated.resources.Drawable0_commonMainKt;
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.Res;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.compose.resources.ImageResourcesKt;

public final class RotateLeftIcon implements Function2 {
    public static final RotateLeftIcon INSTANCE = new RotateLeftIcon();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, skipToGroupEnd
        // replaces the whole body, including the resource load.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -1525348532,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-1.<anonymous> (ImageCropperDialog.kt:141)"
                );
            }

            IconKt.Icon_ww6aTOc_3(
                    ImageResourcesKt.painterResource(
                            Drawable0_commonMainKt.getRotate_left(Res.drawable.INSTANCE), composer, 0
                    ),
                    null,
                    null,
                    Color.Companion.getBlack_0d7_KjU(),
                    composer,
                    3120,
                    4
            );
            // Ends the trace event only under the same check that started it, which keeps start
            // and end paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
