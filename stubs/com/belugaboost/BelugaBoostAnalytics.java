/*
 * Stand-in for the BelugaBoost analytics service (it can't be had here): every call is logged with
 * android.util.Log under the tag "BelugaBoostAnalytics" and nothing is sent.
 */
package com.belugaboost;

import android.content.Context;
import android.util.Log;

public class BelugaBoostAnalytics {
    private static final String TAG = "BelugaBoostAnalytics";

    private final String mAppId;

    private BelugaBoostAnalytics(String appId) {
        mAppId = appId;
    }

    public static void setUserConfig(UserConfig userConfig) {
        Log.i(TAG, "setUserConfig " + userConfig);
    }

    public static void setUseHttpsProtocol(boolean useHttps) {
        Log.i(TAG, "setUseHttpsProtocol " + useHttps);
    }

    public static void setHostType(int hostType) {
        Log.i(TAG, "setHostType " + hostType);
    }

    public static void init(Context context, int trackInterval) {
        Log.i(TAG, "init " + context.getPackageName() + " " + trackInterval);
    }

    public static void setDebug(boolean debug) {
        Log.i(TAG, "setDebug " + debug);
    }

    public static BelugaBoostAnalytics getInstance() {
        return new BelugaBoostAnalytics(null);
    }

    public static BelugaBoostAnalytics getInstance(String appId) {
        return new BelugaBoostAnalytics(appId);
    }

    public void trackEvent(String category, String action, String label, int value) {
        Log.i(TAG, "trackEvent " + mAppId + " " + category + " " + action + " " + label + " " + value);
    }

    public void onCreate(Context context) {
        Log.i(TAG, "onCreate " + context.getClass().getName());
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }
}
