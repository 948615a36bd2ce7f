package com.mimeren.browser.extension.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.mimeren.browser.extension.killapp.AbstractStrategy;
import com.mimeren.browser.extension.killapp.TaskInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Between the low and the high level: input methods and a longer exclusion list than the low
 * level's are kept alive, and the rest is filtered as the low level does.
 */
public class MediumSecurityStrategy extends AbstractStrategy {

	private final String[] PROCESS_SECURITY_LEVEL_MEDIUM = new String[] { "system", "com.android.phone",
			"android.process.acore", "com.android.alarmclock", "com.android.email", };

	private static WeakReference<MediumSecurityStrategy> sInstanceReference;

	private MediumSecurityStrategy(Context context) {
		super(context);
	}

	public static MediumSecurityStrategy getInstance(Context context) {
		if (sInstanceReference == null || sInstanceReference.get() == null) {
			MediumSecurityStrategy mediumSecurityStrategy = new MediumSecurityStrategy(context);
			sInstanceReference = new WeakReference<MediumSecurityStrategy>(mediumSecurityStrategy);
			return mediumSecurityStrategy;
		}

		return sInstanceReference.get();
	}

	@Override
	public List<TaskInfo> filter(List<TaskInfo> taskInfos, boolean ignoreServiceFrontApp) {
		List<TaskInfo> allowedTaskList = new ArrayList<TaskInfo>();
		for (TaskInfo taskInfo : taskInfos) {
			if (isProcessAllowInLevel(taskInfo.getProcessName())) {
				allowedTaskList.add(taskInfo);
			}
		}

		// Empties the caller's list, as the other levels do.
		taskInfos.clear();

		return LowSecurityStrategy.getInstance(getContext()).filter(allowedTaskList, ignoreServiceFrontApp);
	}

	@Override
	public boolean isProcessAllowInLevel(String processName) {
		return !TextUtils.isEmpty(processName) && !processName.startsWith("com.android.inputmethod")
				&& !containWithEqualsIgnoreCase(processName, PROCESS_SECURITY_LEVEL_MEDIUM);
	}
}
