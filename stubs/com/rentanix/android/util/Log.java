/*
 * Stand-in for the host browser's log helper (it can't be had here): hands on to android.util.Log.
 */
package com.rentanix.android.util;

public final class Log {
    private static final String TAG = "TunnyBrowser";

    private Log() {
    }

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
