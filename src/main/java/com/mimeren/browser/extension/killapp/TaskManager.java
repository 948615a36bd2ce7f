package com.mimeren.browser.extension.killapp;

import android.app.ActivityManager;
import android.content.Context;

import com.mimeren.browser.extension.strategy.HighSecurityStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running processes that may be killed. init must run before getInstance.
 */
public class TaskManager {

    private static TaskManager sInstance;

    private final Context mContext;

    private TaskManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new TaskManager(context.getApplicationContext());
    }

    public static TaskManager getInstance() {
        return sInstance;
    }

    /**
     * Every running process as a TaskInfo, kept only where the high security level allows killing
     * it, with apps in front skipped.
     */
    public List<TaskInfo> getRunningApps() {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
        // null when nothing runs
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                TaskInfo taskInfo = new TaskInfo(mContext, process.processName);
                taskInfo.setPid(process.pid);
                taskInfo.setImportance(process.importance);
                taskInfo.setPkgList(process.pkgList);
                taskInfos.add(taskInfo);
            }
        }
        return HighSecurityStrategy.getInstance(mContext).filter(taskInfos, true);
    }
}
