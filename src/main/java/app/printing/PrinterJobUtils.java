package app.printing;

import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.Manufacturer;
import com.bririzo.restaurantapp.utils.printing.models.Printer;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.util.List;

public final class PrinterJobUtils {
    private PrinterJobUtils() {
    }

    public static boolean isEpsonJob(PrinterJob job) {
        return job.getPrinter().getManufacturer() == Manufacturer.EPSON;
    }

    public static boolean isStarJob(PrinterJob job) {
        return job.getPrinter().getManufacturer() == Manufacturer.STAR;
    }

    /** The SDKs' port name: "TCP:address" for a network printer, "BT:address" for Bluetooth. */
    public static String getTarget(PrinterJob job) {
        Printer printer = job.getPrinter();
        return (printer.getConnectionType() == Connectivity.BLUETOOTH ? "BT:" : "TCP:") + printer.getAddress();
    }

    /** {"printers":[{manufacturer, connectionType, address, name, wifiName}]}, the fields a print job takes back. */
    public static JSObject toJsObject(List<Printer> printers) {
        JSArray list = new JSArray();
        for (Printer printer : printers) {
            JSObject item = new JSObject();
            item.put("manufacturer", printer.getManufacturer() == null ? null : printer.getManufacturer().name());
            item.put("connectionType", printer.getConnectionType().name());
            item.put("address", printer.getAddress());
            item.put("name", printer.getName());
            item.put("wifiName", printer.getWifiName());
            list.put(item);
        }
        JSObject result = new JSObject();
        result.put("printers", list);
        return result;
    }
}
