/*
 * Sends app log messages to Android's debug log under the given tag.
 */
package com.belrovel.service.util;

import android.util.Log;

public final class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
