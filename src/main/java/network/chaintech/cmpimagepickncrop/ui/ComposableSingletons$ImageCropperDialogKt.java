/*
 * Wraps each of the ten icon and content singletons in this package in a composable lambda and
 * keeps the results in the static fields lambda_1 to lambda_10, so every caller reuses the same
 * lambda object instead of building a new one per composition. Each wrapper gets a fixed integer
 * key equal to the key that the wrapped class passes to traceEventStart, so a key change has to be
 * made in both places. The getters only return the current field values.
 */
package network.chaintech.cmpimagepickncrop.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$ImageCropperDialogKt {
    /**
     * Shared holder instance through which the getters are reached; the lambda fields themselves
     * are static.
     */
    @NotNull
    public static final ComposableSingletons$ImageCropperDialogKt INSTANCE = new ComposableSingletons$ImageCropperDialogKt();
    /**
     * Static initializers run in field order when the class loads, and each one reads an icon
     * INSTANCE, which loads that class first; the false argument creates the lambda untracked.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1525348532, false, RotateLeftIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            207952899, false, RotateRightIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1227945469, false, FlipHorizontalIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_4 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1972581126, false, FlipVerticalIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_5 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -222288091, false, ResizeIcon.INSTANCE
    );
    /**
     * lambda_6 is the only vector-icon wrapper whose icon is drawn with an explicit black tint;
     * the painter-based wrappers lambda_1 to lambda_5 also pass black.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_6 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            1177655196, false, StarIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_7 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            470497333, false, EmptyContent.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_8 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1183610220, false, ArrowBackIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_9 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            1110246115, false, RefreshIcon.INSTANCE
    );
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_10 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -2086967604, false, DoneIcon.INSTANCE
    );

    /**
     * Returns the current lambda_1 value; because the fields are public, static and not final, any
     * reassignment made elsewhere is what later calls see.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$cmpimagepickncrop_release() {
        return lambda_1;
    }

    /**
     * The getters appear in name order, so lambda_10 sits before lambda_2; lambda_10 wraps
     * DoneIcon.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_10$cmpimagepickncrop_release() {
        return lambda_10;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_2$cmpimagepickncrop_release() {
        return lambda_2;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_3$cmpimagepickncrop_release() {
        return lambda_3;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_4$cmpimagepickncrop_release() {
        return lambda_4;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_5$cmpimagepickncrop_release() {
        return lambda_5;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_6$cmpimagepickncrop_release() {
        return lambda_6;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_7$cmpimagepickncrop_release() {
        return lambda_7;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_8$cmpimagepickncrop_release() {
        return lambda_8;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_9$cmpimagepickncrop_release() {
        return lambda_9;
    }
}
