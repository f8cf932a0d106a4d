package mm.chinlibrary;

public final class R {

    private R() {}

    public static final class color {
      public static int ic_launcher_background=0x7f050070;

    }
    public static final class mipmap {
      public static int ic_launcher=0x7f0e0000;
      public static int ic_launcher_background=0x7f0e0001;
      public static int ic_launcher_foreground=0x7f0e0002;
      public static int ic_launcher_monochrome=0x7f0e0003;
      public static int ic_launcher_round=0x7f0e0004;

    }
    public static final class raw {
      public static int custom_notification_sound=0x7f100000;

    }
    public static final class string {
      public static int gcm_defaultSenderId=0x7f110052;
      public static int google_api_key=0x7f110053;
      public static int google_app_id=0x7f110054;
      public static int google_crash_reporting_api_key=0x7f110055;
      public static int google_storage_bucket=0x7f110056;
      public static int project_id=0x7f11010a;

    }
}
