/*
 * Describes one running process as a candidate for killing. The constructor resolves the process
 * name against a static table of launcher activities, built on first use, to get the application
 * info, icon and label. Callers then set the pid, importance, memory and package list through
 * setters, and the strategy classes read these fields to decide what to keep. The object travels
 * between components as a Parcelable, without its icon.
 */
package com.mimeren.browser.extension.killapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class TaskInfo implements Parcelable {
    // lazy initialized
    private static HashMap<String, ResolveInfo> APPS_TABLE;

    private ApplicationInfo mApplicationInfo;

    private Drawable mIcon;

    private int mPid;

    private String mTitle;

    private boolean isCheck = true;

    private String mProcessName;

    private boolean isApplication = true;

    private int mImportance;

    private long mMemoryUsage;
    
    /**
     * An empty string means "not yet formatted"; getMemoryUsageText fills it on first use.
     */
    private String mMemoryUsageText = "";

    /**
     * Returns false whenever no launcher entry was resolved, even for a real system package.
     */
    public boolean isSystemTask() {
        return mApplicationInfo != null && (mApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    
    /**
     * Used by readFromParcel to fill the fields directly, without a Context or a PackageManager
     * lookup.
     */
    protected TaskInfo(){
        
    }

    /**
     * The table must be loaded before the lookup. On a hit, the icon and label come from
     * PackageManager; on a miss, the title falls back to the raw process name and the icon stays
     * null. The pid, importance, memory and package list stay at their defaults until the caller
     * sets them.
     */
    public TaskInfo(Context context, String processName) {
        loadApps(context);
        ResolveInfo resolveInfo = APPS_TABLE.get(processName);
        if (resolveInfo != null && resolveInfo.activityInfo != null
                && resolveInfo.activityInfo.applicationInfo != null) {
            mApplicationInfo = resolveInfo.activityInfo.applicationInfo;
            isApplication = true;
        } else {
            isApplication = false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (mApplicationInfo != null) {
            mIcon = mApplicationInfo.loadIcon(packageManager);
            mTitle = mApplicationInfo.loadLabel(packageManager).toString();
        } else {
            mIcon = null;
            mTitle = processName;
        }
        mProcessName = processName;
    }

    /**
     * Equality depends only on the process name, so List.contains and List.remove match two tasks
     * with different pids but the same name.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof TaskInfo) {
            TaskInfo taskInfo = (TaskInfo) o;
            result = taskInfo.getProcessName().equals(getProcessName());
        }

        return result;
    }

    public boolean isGoodProcess() {
        return mApplicationInfo != null;
    }

    /**
     * Queries every activity matching MAIN plus LAUNCHER and skips entries without a package name.
     * When several launcher activities share a process, the last one listed overwrites the earlier
     * ones.
     */
    private void loadApps(Context context) {
        if (APPS_TABLE == null) {
            APPS_TABLE = new HashMap<String, ResolveInfo>();
            PackageManager manager = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
            int appSize = apps.size();
            for(int i=0;i<appSize;i++){
                ResolveInfo info = apps.get(i);
                if(info != null && info.activityInfo != null){
                    if(TextUtils.isEmpty(info.activityInfo.packageName)){
                        continue;
                    }
                    String processName = info.activityInfo.processName;
                    APPS_TABLE.put(processName, info);
                }
            }
        }
    }

    /**
     * Returns true if the package's own flags carry FLAG_PERSISTENT. The activities are scanned
     * only when the package's application info is missing or lacks the flag. A null package gives
     * false.
     */
    public static boolean isPersistentApp(PackageInfo packageInfo){
        if(packageInfo != null){
            if (packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_PERSISTENT)
                    == ApplicationInfo.FLAG_PERSISTENT) {
                return true;
            } else if (packageInfo.activities != null) {
                for (ActivityInfo activity : packageInfo.activities) {
                    if (activity != null && activity.applicationInfo != null
                            && (activity.applicationInfo.flags & ApplicationInfo.FLAG_PERSISTENT)
                            == ApplicationInfo.FLAG_PERSISTENT) {
                        return true;
                    }
                }
            }           
        }
        
        return false;
    }
    
    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        this.mIcon = icon;
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public void setProcessName(String packageName) {
        this.mProcessName = packageName;
    }

    public boolean isApplication() {
        return isApplication;
    }

    public void setApplication(boolean isApplication) {
        this.isApplication = isApplication;
    }

    public int getImportance() {
        return mImportance;
    }

    public void setImportance(int importance) {
        this.mImportance = importance;
    }

    public long getMemoryUsage() {
        return mMemoryUsage;
    }

    public void setMemoryUsage(long memoryUsage) {
        this.mMemoryUsage = memoryUsage;
    }
    
    /**
     * The value is cached after the first call and setMemoryUsage does not clear it, so set the
     * usage first; for example, 1536000 yields "1.5MB" through the short format.
     */
    public String getMemoryUsageText() {
        if(TextUtils.isEmpty(mMemoryUsageText)){
            mMemoryUsageText = Formater.formatShortFileSize(getMemoryUsage());
        }
        return mMemoryUsageText;
    }

    /**
     * Package names hosted by the process. HighSecurityStrategy accepts only a single entry equal
     * to the process name, while LowSecurityStrategy renames the process to the first entry.
     */
    private String[] mPkgList;

    public String[] getPkgList() {
        return mPkgList;
    }

    public void setPkgList(String[] mPkgList) {
        this.mPkgList = mPkgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel field for field. The icon is not written, and a
     * null application info round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isCheck ? 1 : 0);
        dest.writeString(mTitle);
        dest.writeParcelable(mApplicationInfo, flags);
        dest.writeInt(mPid);
        dest.writeString(mProcessName);
        dest.writeString(mMemoryUsageText);
        writeStringArray(dest, mPkgList);
        dest.writeInt(mImportance);
        dest.writeLong(mMemoryUsage);
        dest.writeInt(isApplication ? 1 : 0);
    }
    
    /**
     * Null and empty arrays are both written as a lone 0, so both come back as null. The leading
     * length lets the reader preallocate the exact array size that
     * Parcel.readStringArray(String[]) requires.
     */
    private static void writeStringArray(Parcel dest,String[] stringArray){
        if(stringArray == null){
            dest.writeInt(0);
            return;
        }
        if(stringArray.length == 0){
            dest.writeInt(0);
            return;
        }
        dest.writeInt(stringArray.length);
        dest.writeStringArray(stringArray);
    }
    
    private static String[] readStringArray(Parcel source){
        String[] arrayString = null;
        final int length = source.readInt();
        if(length!=0){
            arrayString = new String[length];
            source.readStringArray(arrayString);
        }
        return arrayString;
    }

    /**
     * Rebuilds the task without touching APPS_TABLE or PackageManager. The title is the parcelled
     * string and the icon is null.
     */
    private static TaskInfo  readFromParcel(Parcel source){
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.isCheck = source.readInt() != 0;
        taskInfo.mTitle = source.readString();
        taskInfo.mApplicationInfo = source.readParcelable(ApplicationInfo.class.getClassLoader());
        taskInfo.mPid = source.readInt();
        taskInfo.mProcessName = source.readString();
        taskInfo.mMemoryUsageText = source.readString();
        taskInfo.mPkgList = readStringArray(source);
        taskInfo.mImportance = source.readInt();
        taskInfo.mMemoryUsage = source.readLong();
        taskInfo.isApplication = source.readInt() != 0;
        return taskInfo;
    }
    
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {

        @Override
        public TaskInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        } 
        
    };
}
