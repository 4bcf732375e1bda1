package printing;

import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.Printer;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrinterJobParser {
    private PrinterJobParser() {
    }

    /**
     * One print job as the page sends it: {id, printer {manufacturer, connectionType, address, name,
     * wifiName}, bitmap, text}. The connection type is read by Connectivity.fromString.
     */
    public static PrinterJob parse(JSONObject json, Gson gson) throws JSONException {
        PrinterJob job = gson.fromJson(json.toString(), PrinterJob.class);
        Printer printer = job.getPrinter();
        Connectivity connectivity = Connectivity.Companion.fromString(json.getJSONObject("printer").optString("connectionType"));
        return new PrinterJob(job.getId(),
                new Printer(printer.getManufacturer(), connectivity, printer.getAddress(), printer.getName(), printer.getWifiName()),
                job.getBitmap(), job.getText());
    }
}
