/*
 * RxJava map step that turns a printer list into one JSObject through PrinterJobUtils.toJsObject.
 * It keeps no state, so the single INSTANCE is shared by every pipeline.
 */
package app.printing;

import com.getcapacitor.JSObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.functions.Function;

final class PrinterListJsonMapper implements Function {
    public static final PrinterListJsonMapper INSTANCE = new PrinterListJsonMapper();

    public final JSObject toJSObject(List printers) {
        Intrinsics.checkNotNullParameter(printers, "printers");
        return PrinterJobUtils.toJsObject(printers);
    }

    @Override
    public Object apply(Object value) {
        return this.toJSObject((List)value);
    }
}
