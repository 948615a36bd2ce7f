/*
 * Stand-in for the uninstall watcher library (it can't be had here). The real one leaves a native
 * watcher behind that opens getUninstallOpenUrl() once the app is removed; this one only asks for
 * the URL on a background thread and logs it.
 */
package com.mimeren.uninstall.watcher;

import android.content.Context;
import android.util.Log;

public abstract class UninstallWatcher {
    private static final String TAG = "UninstallWatcher";

    private final Context mContext;

    public UninstallWatcher(Context context) {
        mContext = context;
    }

    public abstract String getUninstallOpenUrl();

    public abstract int getVersionCode();

    public void startWatchServerAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "watching " + mContext.getPackageName() + ", opens on uninstall: "
                        + getUninstallOpenUrl());
            }
        }, TAG).start();
    }
}
