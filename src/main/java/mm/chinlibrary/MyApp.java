package mm.chinlibrary;

import android.app.Application;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class MyApp extends Application {
    public static final int $stable = 8;
    /** The running application, for code outside composition that needs a Context (openUrl). */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Dependency injection starts before AppInitializer runs its startup work.
        KoinKt.initKoin();
        AppInitializer.INSTANCE.onApplicationStart();
    }
}
