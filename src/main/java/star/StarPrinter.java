package star;

import android.content.Context;
import android.graphics.Bitmap;

import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.Manufacturer;
import com.bririzo.restaurantapp.utils.printing.models.Printer;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.bririzo.restaurantapp.utils.printing.models.PrintingState;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.printing.PrinterError;
import app.printing.PrinterJobUtils;
import io.reactivex.Observable;
import util.DeviceInfo2;

/** Star printers over Star's StarIO SDK. */
public final class StarPrinter {
    private static final int OPEN_TIMEOUT_MILLIS = 10000;
    private static final int PRINT_TIMEOUT_MILLIS = 30000;

    private StarPrinter() {
    }

    /** StarIO's network search; emits one list, possibly empty, then completes. */
    public static Observable<List<Printer>> discoverPrinters(Context context) {
        return Observable.create(emitter -> {
            List<Printer> printers = new ArrayList<>();
            String manu = DeviceInfo2.getManufacturerName(context);
            for (PortInfo port : StarIOPort.searchPrinter("TCP:", context)) {
                String address = port.getPortName().substring(port.getPortName().indexOf(':') + 1);
                printers.add(new Printer(Manufacturer.STAR, Connectivity.TCP, address, port.getModelName(), manu));
            }
            emitter.onNext(printers);
            emitter.onComplete();
        });
    }

    /**
     * Prints the job's bitmap, or its text when there is none, and cuts, inside a checked block.
     * Emits the outcome as one PrintingState: a port that can't be opened gives ERR_CONNECT.
     */
    public static Observable<PrintingState> printObservable(Context context, PrinterJob printerJob, Bitmap bitmap) {
        return Observable.create(emitter -> {
            StarIOPort port = null;
            try {
                port = StarIOPort.getPort(PrinterJobUtils.getTarget(printerJob), "", OPEN_TIMEOUT_MILLIS, context);
                StarPrinterStatus status = port.beginCheckedBlock();
                if (!status.offline) {
                    byte[] commands = buildCommands(printerJob.getText(), bitmap);
                    port.writePort(commands, 0, commands.length);
                    port.setEndCheckedBlockTimeoutMillis(PRINT_TIMEOUT_MILLIS);
                    status = port.endCheckedBlock();
                }
                List<PrinterError> errors = toErrors(status);
                emitter.onNext(errors.isEmpty() ? new PrintingState.SuccessState() : new PrintingState.ErrorState(errors));
            } catch (StarIOPortException e) {
                PrinterError error = port == null ? PrinterError.ERR_CONNECT : PrinterError.ERR_FAILURE;
                emitter.onNext(new PrintingState.ErrorState(Collections.singletonList(error)));
            } finally {
                if (port != null) {
                    try {
                        StarIOPort.releasePort(port);
                    } catch (StarIOPortException ignored) {
                        // the port is gone already
                    }
                }
                emitter.onComplete();
            }
        });
    }

    private static byte[] buildCommands(String text, Bitmap bitmap) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(StarIoExt.Emulation.StarLine);
        builder.beginDocument();
        if (bitmap != null) {
            builder.appendBitmap(bitmap, false);
        } else {
            builder.append(text.getBytes(StandardCharsets.UTF_8));
        }
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        builder.endDocument();
        return builder.getCommands();
    }

    /** The status as PrinterError codes, as EpsonPrinterKt reads Epson's; offline only when nothing else is wrong. */
    public static List<PrinterError> toErrors(StarPrinterStatus status) {
        List<PrinterError> errors = new ArrayList<>();
        if (status.coverOpen) {
            errors.add(PrinterError.ERR_COVER_OPEN);
        }
        if (status.receiptPaperEmpty) {
            errors.add(PrinterError.ERR_PAPER_EMPTY);
        }
        if (status.cutterError || status.mechError) {
            errors.add(PrinterError.ERR_AUTOCUTTER);
        }
        if (status.unrecoverableError) {
            errors.add(PrinterError.ERR_UNRECOVER);
        }
        if (status.overTemp) {
            errors.add(PrinterError.ERR_OVERHEAT);
        }
        if (status.headThermistorError) {
            errors.add(PrinterError.ERR_HEAD_THERMISTOR);
        }
        if (status.voltageError) {
            errors.add(PrinterError.ERR_VOLTAGE);
        }
        if (status.offline && errors.isEmpty()) {
            errors.add(PrinterError.ERR_OFFLINE);
        }
        return errors;
    }
}
