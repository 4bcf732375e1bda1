package com.epson.epos2.printer;

/**
 * Stand-in for the Epson ePOS2 SDK (see Epos2Exception): a printer's status. The stand-in knows
 * only whether its connection is open; every other field reads as no fault.
 */
public class PrinterStatusInfo {
    private final int connection;

    public PrinterStatusInfo() {
        this(Printer.FALSE);
    }

    PrinterStatusInfo(int connection) {
        this.connection = connection;
    }

    public int getConnection() {
        return connection;
    }

    public int getOnline() {
        return connection;
    }

    public int getCoverOpen() {
        return Printer.FALSE;
    }

    public int getPaper() {
        return Printer.PAPER_OK;
    }

    public int getPaperFeed() {
        return Printer.FALSE;
    }

    public int getPanelSwitch() {
        return Printer.SWITCH_OFF;
    }

    public int getErrorStatus() {
        return Printer.NO_ERR;
    }

    public int getAutoRecoverError() {
        return Printer.UNKNOWN;
    }

    public int getBatteryLevel() {
        return Printer.UNKNOWN;
    }
}
