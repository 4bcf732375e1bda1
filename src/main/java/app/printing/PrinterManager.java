/*
 * Entry points for printer work, each returning an Observable. scanPrinters runs the blocking
 * Bluetooth scan when subscribed. findAllPrinters pairs Star and Epson discovery into one JSON
 * result. print decodes the job's optional Base64 image and routes the job to Epson or Star
 * printing, mapping the outcome through JobStateMapper. Jobs of any other kind fail with
 * ERR_UNSUPPORTED.
 */
package app.printing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.getcapacitor.JSObject;
import com.bririzo.restaurantapp.utils.printing.models.PrintException;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import printing.epson.EpsonDiscoveryKt;

import star.StarPrinter;

public final class PrinterManager {
    public final Observable scanPrinters(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Nothing runs until subscription, and the subscribing thread then blocks for the whole
        // scan.
        return Observable.create(emitter -> PrinterManager.emitPrinters(context, emitter));
    }

    public final Observable findAllPrinters(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // zipWith emits only once both discoveries have emitted, pairing their first results.
        return StarPrinter.discoverPrinters(context).zipWith(EpsonDiscoveryKt.discoverPrinters(context), PrinterListMerger.INSTANCE).map(PrinterListJsonMapper.INSTANCE);
    }

    public final Observable print(Context context, PrinterJob printerJob) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(printerJob, "printerJob");
        String bitmap = printerJob.getBitmap();
        Bitmap image = null;
        // A job without a bitmap is printed with a null image.
        if (bitmap != null) {
            byte[] bytes = Base64.decode(bitmap, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        Observable result;
        // Epson is checked first, so a job matching both tests goes to Epson.
        if (PrinterJobUtils.isEpsonJob(printerJob)) {
            result = EpsonDiscoveryKt.printObservable(context, printerJob, image).flatMap(new JobStateMapper(printerJob.getId()));
        } else if (PrinterJobUtils.isStarJob(printerJob)) {
            result = StarPrinter.printObservable(context, printerJob, image).flatMap(new JobStateMapper(printerJob.getId()));
        } else {
            result = Observable.error(new PrintException(PrinterError.ERR_UNSUPPORTED));
        }

        return result;
    }

    private static final void emitPrinters(Context context, ObservableEmitter emitter) throws InterruptedException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        BluetoothPrinterFinder btFinder = new BluetoothPrinterFinder(context);
        JSObject result;
        // stopScan also runs when the scan is interrupted, so the receiver is always removed.
        try {
            List printers = btFinder.discoverPrinters();
            result = PrinterJobUtils.toJsObject(printers);
        } finally {
            btFinder.stopScan();
        }
        // If the subscriber disposed during the scan, the result is dropped; exceptions from the
        // scan skip this and reach the subscriber as an error.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }

    }
}
