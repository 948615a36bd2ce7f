/*
 * Builds the list of running apps that the add-on offers to stop. It walks every package of every
 * running process and resolves each one to its ApplicationInfo. Apps that pass the filter in
 * getRunningAppList are kept, while addAppInfo drops any app whose label is already listed.
 */
package addon.extension;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    
    private static final String DOLPHIN_BROWSER = "com.rentanix.android.DolphinBrowser.Browser";
    private final static String SYSTEM_BROWSER = "com.android.browser";
    private final static String SYSTEM_MARKET = "com.android.vending";
    private static final String DOLPHIN_RELATED = "com.mimeren.browser";
	private static final String DOLPHIN_BROWSER_HD = "mobi.rentanix.TunnyBrowser";

    /**
     * Returns running non-system apps, excluding the listed host browser packages and any package
     * containing "mobi.rentanix" or DOLPHIN_RELATED. The system browser and market are the only
     * system packages kept. Each package of a multi-package process is checked separately.
     */
    public static ArrayList<ApplicationInfo> getRunningAppList(Context context) {
        
        ArrayList<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();
        // Labels already taken, which addAppInfo checks so that repeats are skipped.
        List<CharSequence> appNames = new ArrayList<CharSequence>();
        
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager)context.getSystemService (Context.ACTIVITY_SERVICE);
        
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : apps) {
            // A package shared by several processes is seen once per process; the label check
            // keeps only the first entry.
            for (String pkg : runningAppProcessInfo.pkgList) {
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo (pkg, 0);
                    // A clear FLAG_SYSTEM bit marks a user-installed app. The name checks then
                    // exclude the listed browser packages and any name containing either
                    // substring.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 
                    		&& !appInfo.packageName.equals(DOLPHIN_BROWSER)
                    		&& !appInfo.packageName.equals(DOLPHIN_BROWSER_HD)
                    		&& !appInfo.packageName.contains("mobi.rentanix")
                    		&& !appInfo.packageName.contains(DOLPHIN_RELATED)) {
                        addAppInfo (appList, appNames, appInfo, pm);
                    } else if (appInfo.packageName.equals(SYSTEM_BROWSER) || appInfo.packageName.equals(SYSTEM_MARKET)) {
                        addAppInfo (appList, appNames, appInfo, pm);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        
        return appList;
    }

    private static void addAppInfo (List<ApplicationInfo> appList, List<CharSequence> appNames, ApplicationInfo appInfo, PackageManager pm) {
        // Duplicates are found by label, not package name. Two different apps both labelled "Mail"
        // give one entry, the first one met; each check is a linear search of appNames.
        CharSequence appName = appInfo.loadLabel (pm);
        if (!appNames.contains (appName)) {
            appList.add (appInfo);
            appNames.add (appName);
        }
    }

}
