/*
 * Collects nearby Bluetooth printers while the adapter runs device discovery. The constructor
 * registers a receiver for device-found broadcasts, and that receiver feeds each reported device
 * into a shared printer list guarded by the instance lock. discoverPrinters blocks during
 * discovery and then returns a snapshot of that list. stopScan must follow to unregister the
 * receiver, and it empties the list.
 */
package app.printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.Manufacturer;
import com.bririzo.restaurantapp.utils.printing.models.Printer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.DeviceInfo2;

public final class BluetoothPrinterFinder {
    private final Context context;
    private final BroadcastReceiver receiver;
    /**
     * Holds Printer entries; the receiver's callback adds to it while discoverPrinters copies it
     * and stopScan clears it, all under the instance lock.
     */
    private List printers;

    public BluetoothPrinterFinder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.printers = new ArrayList();
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores null intents, other actions and broadcasts without a device extra.
                if (intent == null) {
                    return;
                }
                if (!(Intrinsics.areEqual("android.bluetooth.device.action.FOUND", intent.getAction()))) {
                    return;
                }

                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device == null) {
                    return;
                }
                BluetoothPrinterFinder.onDeviceFound(BluetoothPrinterFinder.this, device);
            }
        };

        this.receiver = broadcastReceiver;
        // Collection starts as soon as the object exists, so each instance needs one matching
        // stopScan call to unregister this receiver.
        context.registerReceiver(broadcastReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
    }

    /**
     * Static bridge the anonymous receiver calls to reach the synchronized add.
     */
    public static final void onDeviceFound(BluetoothPrinterFinder finder, BluetoothDevice device) {
        finder.addPrinterIfNew(device);
    }

    // Adds the device once, and only when its name maps to a known manufacturer
    private final synchronized void addPrinterIfNew(BluetoothDevice device) {
        // Whatever DeviceInfo2.getDeviceId returns is stored in each Printer added below.
        String deviceId = DeviceInfo2.getDeviceId(this.context);

        Object existing = null;
        // Linear search by Bluetooth address, so a device reported twice in one discovery is added
        // only once.
        for (Iterator iterator = this.printers.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            Printer it = (Printer) element;
            if (Intrinsics.areEqual(it.getAddress(), device.getAddress())) {
                existing = element;
                break;
            }
        }

        if (existing == null) {
            String printerName = device.getName();
            // Devices without a name are dropped, because the manufacturer is derived from the
            // name.
            if (printerName != null) {
                Manufacturer man = Manufacturer.Companion.getFromModelName(printerName);
                if (man != Manufacturer.UNKNOWN) {
                    this.printers.add(new Printer(man, Connectivity.BLUETOOTH, device.getAddress(), printerName, deviceId));
                }
            }
        }

    }

    /**
     * Blocks the calling thread for 10 seconds, or 14 when the adapter starts off disabled; always
     * returns true.
     */
    private final boolean scanForDevices() throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Switch Bluetooth on and give the adapter time to start
        if (!adapter.isEnabled()) {
            adapter.enable();
            Thread.sleep(4000L);
        }

        // Let discovery run while the receiver collects found devices
        adapter.cancelDiscovery();
        adapter.startDiscovery();
        Thread.sleep(10000L);
        adapter.cancelDiscovery();
        return true;
    }

    /**
     * Also empties the list.
     */
    public final synchronized void stopScan() {
        this.context.unregisterReceiver(this.receiver);
        this.printers.clear();
    }

    /**
     * Returns a copy of the list after the blocking scan, as found devices may still arrive on the
     * main thread.
     */
    public final List discoverPrinters() throws InterruptedException {
        this.scanForDevices();
        synchronized (this) {
            return new ArrayList(this.printers);
        }
    }
}
