/*
 * Implements Version with a fixed code of 1, set once in the constructor and returned by getCode.
 */
package mm.chinlibrary;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AndroidVersion implements Version {
    public static final int $stable = 0;
    public final int code;

    public AndroidVersion() {
        this.code = 1;
    }

    @Override
    public int getCode() {
        return this.code;
    }
}
