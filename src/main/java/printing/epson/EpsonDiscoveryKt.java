/*
 * Finds Epson printers on the network and runs single print jobs, each wrapped in an Observable
 * that does its blocking work on whatever thread subscribes. discoverPrinters starts the Finder,
 * waits, reads its device list and turns each device into a TCP printer model. printObservable
 * builds a Printer for the job's model, hands it to EpsonPrinterKt.printJob and emits the
 * resulting state. Unless an exception escapes the lambda, each subscription emits one value and
 * then completes.
 */
package printing.epson;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.Finder;
import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.Manufacturer;
import com.bririzo.restaurantapp.utils.printing.models.PrintException;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.bririzo.restaurantapp.utils.printing.models.PrintingState;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import util.DeviceInfo2;

public abstract class EpsonDiscoveryKt {

    public static Observable<List<com.bririzo.restaurantapp.utils.printing.models.Printer>> discoverPrinters(
            Context context) {
        return Observable.create(emitter -> {
            List<com.bririzo.restaurantapp.utils.printing.models.Printer> discoveredPrinters = new ArrayList<>();
            // Each subscription runs a fresh search, and the sleep below blocks the subscribing
            // thread for at least ten seconds.
            Finder.start(context, 257, "255.255.255.255");
            DeviceInfo[] deviceList;
            // The finder is stopped even when the wait is interrupted or the list can't be had.
            try {
                // Give the finder time to collect devices
                Thread.sleep(10000);
                deviceList = Finder.getDeviceInfoList(-2);
            } finally {
                Finder.stop();
            }

            // Read once and attached unchanged to every printer found in this pass.
            String manu = DeviceInfo2.getManufacturerName(context);

            // A null device list gives an empty list rather than an error, so the subscriber still
            // gets one emission.
            if (deviceList != null) {
                for (DeviceInfo deviceInfo : deviceList) {
                    discoveredPrinters.add(
                            new com.bririzo.restaurantapp.utils.printing.models.Printer(
                                    Manufacturer.EPSON,
                                    Connectivity.TCP,
                                    deviceInfo.getIpAddress(),
                                    deviceInfo.getPrinterName(),
                                    manu
                            )
                    );
                }
            }

            emitter.onNext(discoveredPrinters);
            emitter.onComplete();
        });
    }

    public static Printer createPrinter(Context context, int printerModel) throws Epos2Exception {
        return new Printer(printerModel, Printer.MODEL_ANK, context);
    }

    public static Observable<PrintingState> printObservable(Context context, PrinterJob printerJob, Bitmap bitmap) {
        return Observable.create(emitter -> {
            try {
                Printer printer = createPrinter(context, EpsonPrinterKt.getModelId(printerJob));
                emitter.onNext(EpsonPrinterKt.printJob(printer, printerJob, bitmap));
                EpsonPrinterKt.disconnectAndReset(printer);
            } catch (Epos2Exception e) {
                // No Printer is passed here, so buildPrintException skips every status check and
                // reports only the mapped exception status.
                PrintException exception =
                        EpsonPrinterKt.buildPrintException(null, e.getErrorStatus(), PrintErrorMode.ERROR);
                emitter.onNext(new PrintingState.ErrorState(exception.getErrors()));
            } finally {
                emitter.onComplete();
            }
        });
    }
}
