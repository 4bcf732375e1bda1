/*
 * Drives one receipt through an Epson ePOS2 Printer and turns the outcome into a PrintingState.
 * printJob registers a result listener, has printReceipt queue the commands, connects, checks
 * readiness, sends, then polls until the listener reports a result or the wait runs out; the
 * listener and the polling loop share two atomic values. Failures become a list of PrinterError
 * values that buildPrintException builds from the printer's status plus a code, mapped according
 * to PrintErrorMode through one of two lookup tables. disconnectAndReset cleans up after a job.
 */
package printing.epson;

import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.bririzo.restaurantapp.utils.printing.models.PrintException;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.bririzo.restaurantapp.utils.printing.models.PrintingState;

import app.printing.PrinterError;
import app.printing.PrinterJobUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import util.Logger;

public abstract class EpsonPrinterKt {

    /**
     * Queues commands in the printer's buffer without sending them. With a logo, only the image is
     * printed, centred and taken from the whole bitmap, and the text is ignored. Without one, the
     * text is printed left-aligned in font A at normal size with the three style flags off. Both
     * branches end with a feed and a cut.
     */
    public static void printReceipt(Printer printer, String text, Bitmap logoBitmap) throws Epos2Exception {
        if (logoBitmap != null) {
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addImage(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), Printer.COLOR_1,
                    Printer.MODE_MONO, 0, -2.0, 0);
        } else {
            printer.addTextFont(Printer.FONT_A);
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addLineSpace(30);
            printer.addTextLang(Printer.LANG_EN);
            printer.addTextSize(1, 1);
            printer.addTextStyle(
                    Printer.FALSE,
                    Printer.FALSE,
                    Printer.FALSE,
                    Printer.COLOR_1
            );
            printer.addHPosition(0);
            printer.addText(text);
        }

        printer.addFeedUnit(30);
        printer.addCut(Printer.CUT_FEED);
    }

    /**
     * Disconnect failures are logged and swallowed so the buffer clear and the listener removal
     * still run; this keeps one job's queued commands and callback from carrying over to a later
     * use of the same Printer.
     */
    public static void disconnectAndReset(Printer printer) {
        try {
            printer.disconnect();
        } catch (Exception e) {
            Logger.e("EpsonPrinter", "cleanup", e);
        }
        printer.clearCommandBuffer();
        printer.setReceiveEventListener(null);
    }

    /**
     * Ready only when connection and online both report TRUE; any other value counts as not ready.
     */
    public static boolean isPrinterReady(Printer printer) {
        PrinterStatusInfo status = printer.getStatus();
        return status.getConnection() == Printer.TRUE && status.getOnline() == Printer.TRUE;
    }

    /**
     * Upper-cases the job printer's name, tests it against model substrings in order and returns
     * the first hit; a name that matches nothing falls back to TM_T70. A null name throws
     * NullPointerException.
     */
    public static int getModelId(PrinterJob job) {
        String name = job.getPrinter().getName();
        if (name.toUpperCase(Locale.ROOT).contains("M10")) return Printer.TM_M10;
        if (name.toUpperCase(Locale.ROOT).contains("M30")) return Printer.TM_M30;
        if (name.toUpperCase(Locale.ROOT).contains("P20")) return Printer.TM_P20;
        // Order matters: TM-P60II also contains P60 and TM-T90KP contains T90, so the longer names
        // are tested first or they would map to TM_P60 and TM_T90.
        if (name.toUpperCase(Locale.ROOT).contains("P60II")) return Printer.TM_P60II;
        if (name.toUpperCase(Locale.ROOT).contains("P60")) return Printer.TM_P60;
        if (name.toUpperCase(Locale.ROOT).contains("P80")) return Printer.TM_P80;
        if (name.toUpperCase(Locale.ROOT).contains("T20")) return Printer.TM_T20;
        if (name.toUpperCase(Locale.ROOT).contains("T60")) return Printer.TM_T60;
        if (name.toUpperCase(Locale.ROOT).contains("T70")) return Printer.TM_T70;
        if (name.toUpperCase(Locale.ROOT).contains("T81")) return Printer.TM_T81;
        if (name.toUpperCase(Locale.ROOT).contains("T82")) return Printer.TM_T82;
        if (name.toUpperCase(Locale.ROOT).contains("T83")) return Printer.TM_T83;
        if (name.toUpperCase(Locale.ROOT).contains("T88")) return Printer.TM_T88;
        if (name.toUpperCase(Locale.ROOT).contains("T90KP")) return Printer.TM_T90KP;
        if (name.toUpperCase(Locale.ROOT).contains("T90")) return Printer.TM_T90;
        if (name.toUpperCase(Locale.ROOT).contains("U220")) return Printer.TM_U220;
        if (name.toUpperCase(Locale.ROOT).contains("U330")) return Printer.TM_U330;
        if (name.toUpperCase(Locale.ROOT).contains("L90")) return Printer.TM_L90;
        if (name.toUpperCase(Locale.ROOT).contains("H6000")) return Printer.TM_H6000;
        return Printer.TM_T70;
    }

    public static PrintingState printJob(Printer printer, PrinterJob printerJob, Bitmap logoBitmap)
            throws Epos2Exception, InterruptedException {
        // The receive listener writes both values and the polling loop below reads them; the
        // atomics make the callback's writes visible across threads.
        AtomicBoolean printingComplete = new AtomicBoolean(false);
        // Stays 1 (timeout) when no result arrives
        AtomicInteger printingResultCode = new AtomicInteger(1);
        // Registered before anything is sent, so a result that arrives quickly is not missed.
        printer.setReceiveEventListener((target, code, statusInfo, printJobId) -> {
            // Code 13 does not end the job; any other code is its result
            if (code != 13) {
                printingResultCode.set(code);
                printingComplete.set(true);
            }
        });
        printReceipt(printer, printerJob.getText(), logoBitmap);
        printer.connect(PrinterJobUtils.getTarget(printerJob), 60000);

        if (isPrinterReady(printer)) {
            printer.sendData(60000);
            // Wait up to about a minute for the result callback
            int count = 0;
            // The count runs from 0 to 600 before the check fails, so at most 601 sleeps of 100
            // ms, about 60.1 seconds; if no result arrives, the code stays 1 and toCallbackError
            // maps it to ERR_TIMEOUT.
            while (!printingComplete.get() && count <= 600) {
                count++;
                Thread.sleep(100);
            }
            int resultCode = printingResultCode.get();
            // Zero is the only success code; any other code is mapped through the callback table
            // and reported along with the printer's status.
            if (resultCode == 0) {
                return new PrintingState.SuccessState();
            } else {
                PrintException exception = buildPrintException(printer, resultCode, PrintErrorMode.CALLBACK);
                return new PrintingState.ErrorState(exception.getErrors());
            }
        } else {
            // Nothing was sent, so the code is ignored and only errors read from the status are
            // reported; the printer stays connected for the caller to clean up.
            PrintException exception = buildPrintException(printer, printingResultCode.get(), PrintErrorMode.IGNORE);
            return new PrintingState.ErrorState(exception.getErrors());
        }
    }

    /**
     * Collects every problem the printer's status shows, then adds the given code mapped by mode:
     * ERROR through toErrorCode, CALLBACK through toCallbackError, IGNORE not at all. Duplicates
     * are kept, so a cover-open status with callback code 4 yields ERR_COVER_OPEN twice.
     */
    public static PrintException buildPrintException(
            Printer printer,
            int errorCode,
            PrintErrorMode codeType
    ) {
        List<PrinterError> errors = new ArrayList<>();
        // A null printer, as printObservable passes, or a null status skips every status check;
        // then only ERROR mode adds anything, and CALLBACK or IGNORE gives an empty list.
        PrinterStatusInfo status = printer != null ? printer.getStatus() : null;

        if (status == null) {
            if (codeType == PrintErrorMode.ERROR) {
                PrinterError error = toErrorCode(errorCode);
                if (error != null) {
                    errors.add(error);
                }
            }
            return new PrintException(errors);
        }

        if (status.getConnection() == Printer.FALSE) {
            errors.add(PrinterError.ERR_NO_RESPONSE);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            errors.add(PrinterError.ERR_COVER_OPEN);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            errors.add(PrinterError.ERR_PAPER_EMPTY);
        }
        // A panel switch that is on is reported as a paper-feed error too.
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            errors.add(PrinterError.ERR_PAPER_FEED);
        }
        // Mechanical and autocutter errors both map to ERR_AUTOCUTTER.
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            errors.add(PrinterError.ERR_AUTOCUTTER);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            errors.add(PrinterError.ERR_UNRECOVER);
        }
        // Each overheat cause adds both its specific error and the general ERR_OVERHEAT, so one
        // fault yields two entries.
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                errors.add(PrinterError.ERR_OVERHEAT_HEAD);
                errors.add(PrinterError.ERR_OVERHEAT);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                errors.add(PrinterError.ERR_OVERHEAT_MOTOR);
                errors.add(PrinterError.ERR_OVERHEAT);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                errors.add(PrinterError.ERR_OVERHEAT_BATTERY);
                errors.add(PrinterError.ERR_OVERHEAT);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                errors.add(PrinterError.ERR_WRONG_PAPER);
            }
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            errors.add(PrinterError.ERR_BATTERY_REAL_END);
        }
        if (codeType == PrintErrorMode.ERROR) {
            PrinterError error = toErrorCode(errorCode);
            if (error != null) {
                errors.add(error);
            }
        } else if (codeType == PrintErrorMode.CALLBACK) {
            PrinterError error = toCallbackError(errorCode);
            if (error != null) {
                errors.add(error);
            }
        }
        // Offline is only a fallback: a printer that is offline with empty paper, in IGNORE mode,
        // gives just ERR_PAPER_EMPTY.
        if (status.getOnline() == Printer.FALSE && errors.isEmpty()) {
            errors.add(PrinterError.ERR_OFFLINE);
        }

        return new PrintException(errors);
    }

    /**
     * Maps an Epos2Exception status to the matching PrinterError; an unlisted code gives null,
     * which callers skip.
     */
    private static PrinterError toErrorCode(int code) {
        switch (code) {
            case Epos2Exception.ERR_PARAM: return PrinterError.ERR_PARAM;
            case Epos2Exception.ERR_CONNECT: return PrinterError.ERR_CONNECT;
            case Epos2Exception.ERR_TIMEOUT: return PrinterError.ERR_TIMEOUT;
            case Epos2Exception.ERR_MEMORY: return PrinterError.ERR_MEMORY;
            case Epos2Exception.ERR_ILLEGAL: return PrinterError.ERR_ILLEGAL;
            case Epos2Exception.ERR_PROCESSING: return PrinterError.ERR_PROCESSING;
            case Epos2Exception.ERR_NOT_FOUND: return PrinterError.ERR_NOT_FOUND;
            case Epos2Exception.ERR_IN_USE: return PrinterError.ERR_IN_USE;
            case Epos2Exception.ERR_TYPE_INVALID: return PrinterError.ERR_TYPE_INVALID;
            case Epos2Exception.ERR_DISCONNECT: return PrinterError.ERR_DISCONNECT;
            case Epos2Exception.ERR_ALREADY_OPENED: return PrinterError.ERR_ALREADY_OPENED;
            case Epos2Exception.ERR_ALREADY_USED: return PrinterError.ERR_ALREADY_USED;
            case Epos2Exception.ERR_BOX_COUNT_OVER: return PrinterError.ERR_BOX_COUNT_OVER;
            case Epos2Exception.ERR_BOX_CLIENT_OVER: return PrinterError.ERR_BOX_CLIENT_OVER;
            case Epos2Exception.ERR_UNSUPPORTED: return PrinterError.ERR_UNSUPPORTED;
            case Epos2Exception.ERR_FAILURE: return PrinterError.ERR_FAILURE;
            default: return null;
        }
    }

    /**
     * Maps a receive-callback result code; 11, 13 and any code not listed give null, which leaves
     * only the status errors. Code 13 never reaches here from printJob, because its listener never
     * stores it.
     */
    private static PrinterError toCallbackError(int code) {
        switch (code) {
            case 1: return PrinterError.ERR_TIMEOUT;
            case 2: return PrinterError.ERR_NOT_FOUND;
            case 3: return PrinterError.ERR_AUTORECOVER;
            case 4: return PrinterError.ERR_COVER_OPEN;
            case 5: return PrinterError.ERR_CUTTER;
            case 6: return PrinterError.ERR_MECHANICAL;
            case 7: return PrinterError.ERR_EMPTY;
            case 8: return PrinterError.ERR_UNRECOVERABLE;
            case 9: return PrinterError.ERR_SYSTEM;
            case 10: return PrinterError.ERR_PORT;
            case 12: return PrinterError.ERR_JOB_NOT_FOUND;
            case 14: return PrinterError.ERR_SPOOLER;
            case 15: return PrinterError.ERR_BATTERY_LOW;
            case 16: return PrinterError.ERR_TOO_MANY_REQUESTS;
            case 17: return PrinterError.ERR_REQUEST_ENTITY_TOO_LARGE;
            case 255: return PrinterError.ERR_FAILURE;
            default: return null;
        }
    }
}
