package com.epson.epsonio;

/** Stand-in for the Epson ePOS2 SDK (see com.epson.epos2.Epos2Exception): a device Finder found. */
public class DeviceInfo {
    private final String ipAddress;
    private final String printerName;

    public DeviceInfo(String ipAddress, String printerName) {
        this.ipAddress = ipAddress;
        this.printerName = printerName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPrinterName() {
        return printerName;
    }
}
