/*
 * Turns a print job's final PrintingState into an Observable for use with flatMap. A success state
 * emits one JSObject with the job id and status "SUCCESS". An error state is logged and becomes an
 * error signal carrying a PrintException built from the state's error list.
 */
package app.printing;

import com.getcapacitor.JSObject;
import com.bririzo.restaurantapp.utils.printing.models.PrintException;
import com.bririzo.restaurantapp.utils.printing.models.PrintingState;

import io.reactivex.Observable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.functions.Function;
import util.Logger;

public final class JobStateMapper implements Function {
    /**
     * Only the success payload carries this id.
     */
    private final int jobId;


    public JobStateMapper(int jobId) {
        this.jobId = jobId;
    }


    public Observable mapState(PrintingState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        Observable result;
        if (state instanceof PrintingState.SuccessState) {
            JSObject jsObject = new JSObject();
            jsObject.put("jobId", this.jobId);
            jsObject.put("status", "SUCCESS");
            result = Observable.just(jsObject);
        } else {
            if (!(state instanceof PrintingState.ErrorState)) {
                // Any state other than these two subtypes throws here instead of emitting.
                throw new NoWhenBranchMatchedException();
            }

            Logger.log(this, "PrintingError " + state.getPrintingError());
            List printingError = state.getPrintingError();
            // An error state with a null error list throws here rather than producing a
            // PrintException.
            Intrinsics.checkNotNull(printingError);
            result = Observable.error(new PrintException(printingError));
        }

        return result;
    }

    @Override
    public Object apply(Object value) {
        return this.mapState((PrintingState)value);
    }
}
