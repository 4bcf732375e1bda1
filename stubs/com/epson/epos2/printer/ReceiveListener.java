package com.epson.epos2.printer;

/** Stand-in for the Epson ePOS2 SDK (see Epos2Exception): the result of sendData. */
public interface ReceiveListener {
    void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId);
}
