/*
 * Draws the generated flip_vertical drawable resource in black as a parameterless composable
 * lambda, reached through INSTANCE and wrapped by the singleton holder as lambda_4. The
 * Object-typed invoke casts the composer, unboxes the change flags and calls the typed invoke,
 * which either loads and draws the painter or skips.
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

public final class FlipVerticalIcon implements Function2 {
    public static final FlipVerticalIcon INSTANCE = new FlipVerticalIcon();

    @Override
    public Object invoke(Object composer, Object changed) {
        // A null flag argument throws NullPointerException during unboxing, and a first argument
        // that is not a Composer throws ClassCastException.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -1972581126,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-4.<anonymous> (ImageCropperDialog.kt:165)"
                );
            }

            // The painter is loaded on the same composer as the Icon, and only on the non-skipped
            // path; when the low two bits of changed are 2 and the composer is skipping,
            // skipToGroupEnd runs instead.
            IconKt.Icon_ww6aTOc_3(
                    ImageResourcesKt.painterResource(
                            Drawable0_commonMainKt.getFlip_vertical(Res.drawable.INSTANCE), composer, 0
                    ),
                    null,
                    null,
                    Color.Companion.getBlack_0d7_KjU(),
                    composer,
                    3120,
                    4
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
