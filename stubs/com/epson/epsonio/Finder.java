package com.epson.epsonio;

import android.content.Context;

/**
 * Stand-in for the Epson ePOS2 SDK (see com.epson.epos2.Epos2Exception): Epson's network search.
 * The stand-in finds no device.
 */
public final class Finder {
    private static final DeviceInfo[] FOUND = new DeviceInfo[0];

    private Finder() {
    }

    public static void start(Context context, int deviceType, String broadcastAddress) {
    }

    public static DeviceInfo[] getDeviceInfoList(int filter) {
        return FOUND;
    }

    public static void stop() {
    }
}
