package com.bririzo.restaurantapp;

import functions.ValueConsumer;

final class ErrorIgnoringConsumer implements ValueConsumer {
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
