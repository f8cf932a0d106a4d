/*
 * Supplies the Platform name for Android as the fixed string "Android", set once in the
 * constructor and returned unchanged by getName.
 */
package mm.chinlibrary;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AndroidPlatform implements Platform {
    public static final int $stable = 0;
    @NotNull
    public final String name;

    public AndroidPlatform() {
        this.name = "Android";
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }
}
