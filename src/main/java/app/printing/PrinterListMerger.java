/*
 * Combiner for zipWith that joins the Star and Epson discovery results into one new list. The Star
 * printers come first. For example, [A] and [B, C] give [A, B, C]; duplicates are kept.
 */
package app.printing;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import io.reactivex.functions.BiFunction;

final class PrinterListMerger implements BiFunction {
    public static final PrinterListMerger INSTANCE = new PrinterListMerger();

    @Override
    public Object apply(Object first, Object second) {
        return this.mergeLists((List)first, (List)second);
    }

    public final List mergeLists(List starPrinters, List epsonPrinters) {
        Intrinsics.checkNotNullParameter(starPrinters, "starPrinters");
        Intrinsics.checkNotNullParameter(epsonPrinters, "epsonPrinters");
        return CollectionsKt.plus((Collection)starPrinters, (Iterable)epsonPrinters);
    }
}
