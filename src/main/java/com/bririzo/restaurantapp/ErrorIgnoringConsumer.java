package com.bririzo.restaurantapp;

import io.reactivex.functions.Consumer;

final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer instance = new ErrorIgnoringConsumer();

    /**
     * Every value is cast to Throwable, so only throwables may be passed in.
     */
    @Override
    public void accept(Object obj) {
        handleError((Throwable) obj);
    }

    // Errors passed to the global handler are ignored.
    public final void handleError(Throwable th) {
    }
}
