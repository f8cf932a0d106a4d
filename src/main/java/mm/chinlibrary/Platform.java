/*
 * Exposes the platform's name; AndroidPlatform returns the fixed string "Android".
 */
package mm.chinlibrary;

import org.jetbrains.annotations.NotNull;

public interface Platform {
    @NotNull
    String getName();
}
