package mm.chinlibrary;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class MyApp extends Application {
    public static final int $stable = 8;

    @Override
    public void onCreate() {
        super.onCreate();
        // Dependency injection starts before AppInitializer runs its startup work.
        KoinKt.initKoin();
        AppInitializer.INSTANCE.onApplicationStart();
    }
}
