/*
 * Collects the applications behind the currently running processes. For each process it resolves
 * every package in the process's package list. It keeps the ApplicationInfo of packages that are
 * not system apps, are not one of the two browser package names, and do not contain
 * "mobi.rentanix". Extension's TaskKiller restarts each entry returned.
 */
package mobi.rentanix.browserfaster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Utilities {

	private static final String TAG = "TaskManager Utilites";

	private static final String DOLPHIN_BROWSER_HD = "mobi.rentanix.TunnyBrowser";

	private static final String DOLPHIN_BROWSER = "com.rentanix.android.DolphinBrowser.Browser";

	
	public static ArrayList<ApplicationInfo> getRunningAppList(Context context) {
		final ArrayList<ApplicationInfo> alList = new ArrayList<ApplicationInfo>();
		PackageManager pm = context.getPackageManager();
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo ri : processes) {
			String[] pkgNames = ri.pkgList;

			// A process shared by several packages adds each of them, and a package running in two
			// processes appears twice, so the list can hold duplicates.
			for (String pkgName : pkgNames) {
				try {
					ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
					// Keeps only non-system apps outside the mobi.rentanix namespace, which also
					// covers both browser package names.
					Log.e("water", "before = " + ai.packageName);
					// 过滤系统进程
					if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0
							&& !ai.packageName
									.equals(DOLPHIN_BROWSER) && !ai.packageName
									.equals(DOLPHIN_BROWSER_HD) 
									&& !ai.packageName.contains("mobi.rentanix")) {
						Log.e("water","after = " + ai.packageName);
						alList.add(ai);
					}

				} catch (PackageManager.NameNotFoundException exc) {
					// A package that cannot be resolved is logged and skipped, and the scan goes
					// on with the rest.
					Log.e(TAG, exc.toString());
				}
			}
		}

		return alList;
	}
	
}
