/*
 * Stand-in for the Google Analytics tracker of old Android apps (it can't be had here): every call
 * is logged with android.util.Log under the tag "GoogleAnalyticsTracker" and nothing is sent.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return sInstance;
    }

    public void start(String accountId, Context context) {
        Log.i(TAG, "start " + accountId + " " + context.getPackageName());
    }

    public void trackEvent(String category, String action, String label, int value) {
        Log.i(TAG, "trackEvent " + category + " " + action + " " + label + " " + value);
    }

    public void dispatch() {
        Log.i(TAG, "dispatch");
    }
}
