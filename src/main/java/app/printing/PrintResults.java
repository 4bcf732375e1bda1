/*
 * Static builders for the JS result objects returned to the caller: {"result": true} on success,
 * or {"result": false} plus an "errors" array with one {"code": error} entry per PrinterError.
 */
package app.printing;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONArray;

import util.Logger;

public abstract class PrintResults {
    public static final JSObject successResult() {
        JSObject jsObject = new JSObject();
        jsObject.put("result", true);
        return jsObject;
    }

    public static final JSObject errorResult(List errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");

        JSObject jsObject = new JSObject();
        jsObject.put("result", false);
        JSONArray errorResults = new JSArray();
        for (Object element : errors) {
            PrinterError it = (PrinterError)element;
            // For example, a one-element list [ERR_UNSUPPORTED] yields errors [{"code":
            // ERR_UNSUPPORTED}]; an empty list yields an empty array.
            errorResults.put(new JSObject().put("code", it));
        }

        jsObject.put("errors", errorResults);
        Logger.log(jsObject, errorResults.toString());
        return jsObject;
    }
}
