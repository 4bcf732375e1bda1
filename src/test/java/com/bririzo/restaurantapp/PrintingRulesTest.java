/*
 * Checks the printing rules without starting the app. It covers how PrinterJobParser reads a job's
 * JSON with Gson, and how Epson and Star printer states become ordered PrinterError lists. Epson
 * printers are anonymous Printer subclasses whose getStatus returns a hand-built
 * PrinterStatusInfo. This lets buildPrintException be fed any mix of status, exception code and
 * PrintErrorMode, and its error list is compared in order.
 */
package com.bririzo.restaurantapp;

import static org.junit.Assert.*;

import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.Manufacturer;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.google.gson.Gson;
import com.starmicronics.stario.StarPrinterStatus;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.printing.PrinterError;
import printing.PrinterJobParser;
import printing.epson.EpsonPrinterKt;
import printing.epson.PrintErrorMode;
import star.StarPrinter;

/** The rules under printing: reading a job, and turning printer states into error codes. */
public class PrintingRulesTest {
    @Test
    public void jobsAreReadWithTheirConnection() throws Exception {
        // A Star Bluetooth job whose id, manufacturer, connection type and bitmap are all read
        // exactly as given.
        PrinterJob bluetooth = PrinterJobParser.parse(new JSONObject("{\"id\":3,\"printer\":{\"manufacturer\":\"STAR\","
                + "\"connectionType\":\"BLUETOOTH\",\"address\":\"00:11\",\"name\":\"SM-L200\"},\"bitmap\":\"iVBO\",\"text\":\"x\"}"), new Gson());
        assertEquals(3, bluetooth.getId());
        assertEquals(Manufacturer.STAR, bluetooth.getPrinter().getManufacturer());
        assertEquals(Connectivity.BLUETOOTH, bluetooth.getPrinter().getConnectionType());
        assertEquals("iVBO", bluetooth.getBitmap());

        // any other connection type, "bluetooth" in lower case too, is TCP
        PrinterJob tcp = PrinterJobParser.parse(new JSONObject("{\"id\":4,\"printer\":{\"manufacturer\":\"EPSON\","
                + "\"connectionType\":\"bluetooth\",\"address\":\"10.0.0.9\",\"name\":\"TM-m30\",\"wifiName\":\"Bar\"},\"text\":\"y\"}"), new Gson());
        assertEquals(Connectivity.TCP, tcp.getPrinter().getConnectionType());
        // wifiName is carried over onto the parsed printer.
        assertEquals("Bar", tcp.getPrinter().getWifiName());
        // The job has no bitmap key at all, so the parsed bitmap is null.
        assertNull(tcp.getBitmap());
    }

    /** A printer whose status is the given one. */
    private static Printer reporting(PrinterStatusInfo status) {
        // Only getStatus is overridden, so buildPrintException sees exactly the status the test
        // built.
        return new Printer(Printer.TM_T20, Printer.MODEL_ANK, null) {
            @Override
            public PrinterStatusInfo getStatus() {
                return status;
            }
        };
    }

    private static PrinterStatusInfo status(int online, int coverOpen, int errorStatus, int autoRecover) {
        return new PrinterStatusInfo() {
            // Connection always reads TRUE, so only online, cover, error status and auto-recover
            // vary between cases.
            @Override public int getConnection() { return Printer.TRUE; }
            @Override public int getOnline() { return online; }
            @Override public int getCoverOpen() { return coverOpen; }
            @Override public int getErrorStatus() { return errorStatus; }
            @Override public int getAutoRecoverError() { return autoRecover; }
        };
    }

    private static List<PrinterError> errors(Printer printer, int code, PrintErrorMode mode) {
        // Unwraps the built exception into its error list, whose order the assertions compare.
        return EpsonPrinterKt.buildPrintException(printer, code, mode).getErrors();
    }

    @Test
    public void epsonStatusesAndCodesBecomeErrors() {
        // no printer: only an exception's code counts
        assertEquals(Collections.singletonList(PrinterError.ERR_CONNECT), errors(null, Epos2Exception.ERR_CONNECT, PrintErrorMode.ERROR));
        // Under CALLBACK, code 1 without a printer yields no error at all, so how a code is read
        // depends on the mode.
        assertEquals(Collections.emptyList(), errors(null, 1, PrintErrorMode.CALLBACK));

        Printer offline = reporting(status(Printer.FALSE, Printer.FALSE, Printer.NO_ERR, Printer.UNKNOWN));
        // Under IGNORE the code adds nothing, so the offline status alone gives ERR_OFFLINE.
        assertEquals(Collections.singletonList(PrinterError.ERR_OFFLINE), errors(offline, 1, PrintErrorMode.IGNORE));
        // offline is left out once anything else is known
        assertEquals(Collections.singletonList(PrinterError.ERR_TIMEOUT), errors(offline, 1, PrintErrorMode.CALLBACK));

        Printer coverOpenAndHot = reporting(status(Printer.TRUE, Printer.TRUE, Printer.AUTORECOVER_ERR, Printer.HEAD_OVERHEAT));
        // An online printer with the cover open and an auto-recoverable head overheat yields three
        // errors. The cover comes first, then ERR_OVERHEAT_HEAD, then the general ERR_OVERHEAT;
        // code 0 adds nothing.
        assertEquals(Arrays.asList(PrinterError.ERR_COVER_OPEN, PrinterError.ERR_OVERHEAT_HEAD, PrinterError.ERR_OVERHEAT),
                errors(coverOpenAndHot, 0, PrintErrorMode.CALLBACK));
    }

    @Test
    public void starStatusesBecomeErrors() {
        StarPrinterStatus status = new StarPrinterStatus();
        // A new status has no flags set and yields an empty list.
        assertEquals(Collections.emptyList(), StarPrinter.toErrors(status));
        status.offline = true;
        assertEquals(Collections.singletonList(PrinterError.ERR_OFFLINE), StarPrinter.toErrors(status));
        status.coverOpen = true;
        status.receiptPaperEmpty = true;
        // With offline, cover and paper all set, only cover then paper come back; offline is
        // dropped once other errors are known.
        assertEquals(Arrays.asList(PrinterError.ERR_COVER_OPEN, PrinterError.ERR_PAPER_EMPTY), StarPrinter.toErrors(status));
    }
}
