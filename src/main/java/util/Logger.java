package util;

import android.util.Log;

/**
 * The app's one logger: writes to android.util.Log, tagged with the simple class name of the
 * object that logs (or the given tag).
 */
public final class Logger {
    private static final String TAG = "RestaurantApp";

    private Logger() {
    }

    private static String tag(Object source) {
        return source == null ? TAG : source.getClass().getSimpleName();
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Object source, String message) {
        Log.i(tag(source), message);
    }

    public static void logMessage(Object source, String message) {
        log(source, message);
    }

    public static void debug(Object source, String message) {
        Log.d(tag(source), message);
    }

    public static void error(Object source, String message) {
        Log.e(tag(source), message);
    }

    public static void error(Object source, String message, Throwable throwable) {
        Log.e(tag(source), message, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
