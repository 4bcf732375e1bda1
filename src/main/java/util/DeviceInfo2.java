package util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** What printers found by this device are tagged with. */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturerName(Context context) {
        return Build.MANUFACTURER;
    }
}
