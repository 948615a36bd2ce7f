package com.mimeren.browser.extension.killapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * A rule that picks, out of the running tasks, those that may be killed.
 */
public abstract class AbstractStrategy {

    private final Context mContext;

    public AbstractStrategy(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract List<TaskInfo> filter(List<TaskInfo> taskInfos, boolean ignoreFrontApp);

    public abstract boolean isProcessAllowInLevel(String processName);

    protected boolean containWithEqualsIgnoreCase(String processName, String[] processNames) {
        for (String name : processNames) {
            if (name.equalsIgnoreCase(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the package named like the process carries FLAG_SYSTEM; an unknown package is not
     * a system one.
     */
    protected boolean isSystemProcess(String processName) {
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(processName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
