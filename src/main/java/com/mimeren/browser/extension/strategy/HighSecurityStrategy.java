/*
 * Keeps only processes that look like ordinary launcher apps running alone in their own process.
 * filter drops empty or protected names, optionally drops service-level or more important tasks,
 * and requires a single package named like the process, a resolved application and a non-system
 * process. It then empties the caller's list.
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

public class HighSecurityStrategy extends AbstractStrategy {

	private static Integer SDK_INT;

	/**
	 * Matched against whole process names through containWithEqualsIgnoreCase; input-method
	 * processes are excluded separately by prefix.
	 */
	private final String[] PROCESS_SECURITY_LEVEL_HIGH = new String[] { "system", "com.android.phone",
			"android.process.acore", "com.htc.android.mail", "com.motorola.android.vvm", "com.android.alarmclock",
			"com.google.android.gm", "com.google.android.apps.maps", "com.android.email", };

	private static WeakReference<HighSecurityStrategy> sInstanceReference;

	private HighSecurityStrategy(Context context) {
		super(context);
	}

	public static HighSecurityStrategy getInstance(Context context) {
		if (sInstanceReference == null || sInstanceReference.get() == null) {
			HighSecurityStrategy highSecurityStrategy = new HighSecurityStrategy(context);
			sInstanceReference = new WeakReference<HighSecurityStrategy>(highSecurityStrategy);
			return highSecurityStrategy;
		}

		return sInstanceReference.get();
	}

	/**
	 * Importance values rise as importance falls (foreground 100, service 300, background 400), so
	 * with the flag on API 8+ a task at 300 is skipped and one at 400 is kept. The app's own
	 * package is exempt from that skip. Tasks whose package list is null are always dropped.
	 */
	@Override
	public List<TaskInfo> filter(List<TaskInfo> taskInfos, boolean ignoreFrontApp) {
		List<TaskInfo> filterTaskList = new ArrayList<TaskInfo>();

		int taskSize = taskInfos.size();
		final String currentPackage = getContext().getPackageName();

		for (int i = 0; i < taskSize; i++) {
			TaskInfo taskInfo = taskInfos.get(i);
			if (TextUtils.isEmpty(taskInfo.getProcessName())) {
				continue;
			}

			if (!isProcessAllowInLevel(taskInfo.getProcessName())) {
				continue;
			}

			if (isFroyoOrLater() && ignoreFrontApp && !(taskInfo.getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) && !currentPackage.equals(taskInfo.getProcessName())) {
				continue;
			}

			String[] pkgList = taskInfo.getPkgList();
			if (pkgList != null) {
				if (pkgList.length != 1) {
					continue;
				}
				if (!taskInfo.getProcessName().equals(pkgList[0])) {
					continue;
				}
				if (!taskInfo.isApplication()) {
					continue;
				}
				if (!isSystemProcess(taskInfo.getProcessName())
						&& taskInfo.isGoodProcess()) {
					filterTaskList.add(taskInfo);
				}
			}
		}

		// The caller's list is emptied here; pass a copy to keep it.
		taskInfos.clear();

		return filterTaskList;
	}

	@Override
	public boolean isProcessAllowInLevel(String processName) {
		if (!TextUtils.isEmpty(processName)) {
			if (processName.startsWith("com.android.inputmethod")) {
				return false;
			}

			if (containWithEqualsIgnoreCase(processName, PROCESS_SECURITY_LEVEL_HIGH)) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Reads the SDK level once and caches it; true on API 8 and later.
	 */
	public static boolean isFroyoOrLater() {
		if (SDK_INT == null) {
			SDK_INT = Build.VERSION.SDK_INT;
		}

		return SDK_INT >= Build.VERSION_CODES.FROYO;
	}
}
