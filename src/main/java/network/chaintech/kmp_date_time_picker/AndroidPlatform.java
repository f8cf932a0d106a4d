/*
 * Reports the running platform as "Android " plus the device SDK level, for example "Android 34"
 * on API level 34, read once when the object is built.
 */
package network.chaintech.kmp_date_time_picker;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public final class AndroidPlatform implements Platform {
    public static final int $stable = 0;
    @NotNull
    public final String name = "Android " + Build.VERSION.SDK_INT;

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

}
