/*
 * Keeps most processes while protecting only three core system processes. filter applies the same
 * name and importance checks as the high strategy. It accepts any task with at least one package,
 * renames that task to its first package, and clears the caller's list.
 */
package com.mimeren.browser.extension.strategy;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mimeren.browser.extension.killapp.AbstractStrategy;
import com.mimeren.browser.extension.killapp.TaskInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LowSecurityStrategy extends AbstractStrategy {

	private static Integer SDK_INT;

	/**
	 * A shorter protected list than HighSecurityStrategy's, with no input-method exclusion.
	 */
	private final String[] PROCESS_SECURITY_LEVEL_LOW = new String[] { "system", "com.android.phone",
			"android.process.acore", };

	private static WeakReference<LowSecurityStrategy> sInstanceReference;

	private LowSecurityStrategy(Context context) {
		super(context);
	}

	public static LowSecurityStrategy getInstance(Context context) {
		if (sInstanceReference == null || sInstanceReference.get() == null) {
			LowSecurityStrategy lowSecurityStrategy = new LowSecurityStrategy(context);
			sInstanceReference = new WeakReference<LowSecurityStrategy>(lowSecurityStrategy);
			return lowSecurityStrategy;
		}

		return sInstanceReference.get();
	}

	@Override
	public List<TaskInfo> filter(List<TaskInfo> taskInfos, boolean ignoreServiceFrontApp) {
		List<TaskInfo> filterTaskList = new ArrayList<TaskInfo>();

		int appSize = taskInfos.size();
		final String currentPackage = getContext().getPackageName();

		for (int i = 0; i < appSize; i++) {
			TaskInfo taskInfo = taskInfos.get(i);
			if (TextUtils.isEmpty(taskInfo.getProcessName())) {
				continue;
			}

			if (!isProcessAllowInLevel(taskInfo.getProcessName())) {
				continue;
			}

			// With the flag set on API 8+, tasks at service importance or higher are skipped,
			// except the app's own package.
			if (isFroyoOrLater() && ignoreServiceFrontApp
					&& !(taskInfo.getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
					&& !currentPackage.equals(taskInfo.getProcessName())) {

				continue;
			}

			String[] pkgList = taskInfo.getPkgList();
			if (pkgList != null && pkgList.length >= 1) {
				// Mutates the caller's TaskInfo, so "com.a:remote" with packages ["com.a"] becomes
				// "com.a". This changes equals matches and CPUStragety's own-package check.
				taskInfo.setProcessName(pkgList[0]);
				filterTaskList.add(taskInfo);
			}
		}

		// The caller's list is emptied here; pass a copy to keep it.
		taskInfos.clear();

		return filterTaskList;
	}

	/**
	 * A null or empty name is never allowed.
	 */
	@Override
	public boolean isProcessAllowInLevel(String processName) {
		if (!TextUtils.isEmpty(processName)) {
			if (containWithEqualsIgnoreCase(processName, PROCESS_SECURITY_LEVEL_LOW)) {
				return false;
			}

			return true;
		}

		return false;
	}

	public static boolean isFroyoOrLater() {
		if (SDK_INT == null) {
			SDK_INT = Build.VERSION.SDK_INT;
		}

		return SDK_INT >= Build.VERSION_CODES.FROYO;
	}
}
