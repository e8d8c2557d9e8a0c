/*
 * Stand-in for net.rajpals.common (not served by any registry): logs to android.util.Log.
 */
package net.rajpals.common.logger;

import android.util.Log;

public class AppLogger {

    public static class Logger {

        public static void error(String tag, String message, Throwable throwable) {
            Log.e(tag, String.valueOf(message), throwable);
        }

        public static void debug(String tag, String message) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
