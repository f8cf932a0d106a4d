package mm.chinlibrary;

import android.net.Uri;

import com.mmk.kmpnotifier.notification.NotifierManager;
import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration;

public final class AndroidPdfViewerKt {
    public static final void onApplicationStartPlatformSpecific() {
        // android.resource URIs look the id up inside the named package, so that package must
        // contain this raw sound resource.
        Uri uri = Uri.parse("android.resource://com.mmk.kmpnotifier.sample/" + R.raw.custom_notification_sound);
        NotifierManager.INSTANCE.initialize(new NotificationPlatformConfiguration.Android(R.mipmap.ic_launcher, null, new NotificationPlatformConfiguration.Android.NotificationChannelData(null, null, null, uri.toString(), 7, null), true, 2, null));
    }
}
