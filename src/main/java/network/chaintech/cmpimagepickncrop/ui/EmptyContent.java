/*
 * A parameterless composable lambda that emits no UI at all and is wrapped by the singleton holder
 * as lambda_7; when it is not skipped, it only opens and closes a trace event.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContent implements Function2 {
    public static final EmptyContent INSTANCE = new EmptyContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Uses the same skip test as the icon lambdas: skipToGroupEnd runs only when the low two
        // bits of changed are 2 and the composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        470497333,
                        changed,
                        -1,
                        "network.chaintech.cmpimagepickncrop.ui.ComposableSingletons$ImageCropperDialogKt.lambda-7.<anonymous> (ImageCropperDialog.kt:220)"
                );
            }

            // Closes the trace event opened above; the check is repeated because tracing can be
            // off.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
