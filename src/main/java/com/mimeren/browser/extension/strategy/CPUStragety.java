package com.mimeren.browser.extension.strategy;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mimeren.browser.extension.killapp.AbstractStrategy;
import com.mimeren.browser.extension.killapp.TaskInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Selects at most three processes to kill by CPU load. filter first narrows the candidates with
 * the high, medium or low level strategy, then runs top once, sorts the parsed pid and
 * CPU-percentage pairs by descending usage, and maps each pid back to an eligible TaskInfo. Only
 * processes that are neither the app itself nor foreground or visible can be picked.
 */
public class CPUStragety extends AbstractStrategy {
	public static final int DEFAULT_CPU_USAGE_LIMIT = 1;
	
	private static final int MAX_KILL_CPU_COUNT = 3;
	
	private final int MIN_CPU_USAGE_VALUE = 0;
	
	private final int mSecurityLevel;

	private final String TAG = CPUStragety.class.getSimpleName();

	private static WeakReference<CPUStragety> sInstanceReference;
	
	/**
	 * Sorts by descending usage, so usages 5, 0 and 12 become 12, 5, 0; this order is what lets
	 * the scan stop at the first zero.
	 */
	private final Comparator<TaskCpuItem> mCpuUsageComparator = new Comparator<TaskCpuItem>() {

		@Override
		public int compare(TaskCpuItem object1, TaskCpuItem object2) {
			int value1 = object1.getCpuUsage();
			int value2 = object2.getCpuUsage();
			
			return value1 > value2 ? -1 : value1 < value2 ? 1 : 0;
		}

	};
	
	private CPUStragety (Context context, int securityLevel){
		super(context);
		mSecurityLevel = securityLevel;
	}
	
	/**
	 * The security level is fixed by the call that creates the instance; later calls with another
	 * level get the existing object while it is alive.
	 */
	public static CPUStragety getInstance(Context context, int securityLevel) {
		if (sInstanceReference == null || sInstanceReference.get() == null) {
			CPUStragety cpuStragety = new CPUStragety(context, securityLevel);
			sInstanceReference = new WeakReference<CPUStragety>(cpuStragety);
			return cpuStragety;
		}

		return sInstanceReference.get();
	}

	/**
	 * A level outside 0 to 2 leaves the candidate list empty, so nothing is picked. The high and
	 * low strategies also empty the caller's taskInfos list.
	 */
	@Override
	public List<TaskInfo> filter(List<TaskInfo> taskInfos, boolean ignoreServiceFrontApp) {
        List<TaskInfo> filterTaskInfos = new ArrayList<TaskInfo>();
        // 0 = high, 1 = medium, 2 = low security level
        switch (mSecurityLevel) {
            case 0:
                HighSecurityStrategy highSecurityStrategy = HighSecurityStrategy.getInstance(getContext());
                filterTaskInfos = highSecurityStrategy.filter(taskInfos,
                        ignoreServiceFrontApp);
                break;
            case 1:
                MediumSecurityStrategy mediumSecurityStrategy = MediumSecurityStrategy.getInstance(getContext());
                filterTaskInfos = mediumSecurityStrategy.filter(taskInfos,
                        ignoreServiceFrontApp);
                break;
            case 2:
                LowSecurityStrategy lowSecurityStrategy = LowSecurityStrategy.getInstance(getContext());
                filterTaskInfos = lowSecurityStrategy.filter(taskInfos,
                        ignoreServiceFrontApp);
                break;
        }
        return filterTasksInCPU(filterTaskInfos, MAX_KILL_CPU_COUNT);
	}

	/**
	 * Always false here, because this class's selection happens in filter through the level
	 * strategies and CPU ranking.
	 */
	@Override
	public boolean isProcessAllowInLevel(String processName) {
		return false;
	}

	/**
	 * Usages 30, 20, 10, 5 and 0, where the pid at 20 has no eligible task, yield the tasks at 30,
	 * 10 and 5. An unmatched pid does not count toward maxKillCount, and the zero check comes
	 * first.
	 */
	private List<TaskInfo> filterTasksInCPU(List<TaskInfo> taskInfos, int maxKillCount) {
       List<TaskCpuItem> cpuUsageList = readCPUUsageList();
		
		List<TaskInfo> filterTaskList = new ArrayList<TaskInfo>();
		
		Collections.sort(cpuUsageList, mCpuUsageComparator);
		
		int size = cpuUsageList.size();
		int count = 0;
		for (int i = 0; i< size; i++) {
			TaskCpuItem cpuItem = cpuUsageList.get(i);
			
			if (cpuItem.getCpuUsage() == MIN_CPU_USAGE_VALUE) {
				/* Sort from Large to small,so now find a MIN_CPU_USAGE_VALUE % 
				 * that means we can stop search at once */
				Log.d(TAG, "Sort from Large to small,so now find a MIN_CPU_USAGE_VALUE = 0%, "
						+ "which means we can stop search at once!");
				break;
			} else if (count >= maxKillCount) {
				Log.d(TAG, "We have pick enough task for killing");
				break;
			}
			
			TaskInfo taskInfo = findTaskInfoByPid(taskInfos, cpuItem.getPid());
			if (taskInfo != null) {
				Log.d(TAG, "Find one task on cpu strategy,processName = " + taskInfo.getProcessName());
				filterTaskList.add(taskInfo);
				count++;
			}
		}
		
		System.gc();
		return filterTaskList;
	}
	
	/**
	 * Returns the first task with this pid, unless it is the app's own package or has foreground
	 * or visible importance. The own-package test compares process names exactly, so the app's
	 * other named processes are not excluded.
	 */
	private TaskInfo findTaskInfoByPid(List<TaskInfo> taskInfoList, int pid) {
		TaskInfo taskInfo = null;
		final String packageName = getContext().getPackageName();
		
		int size = taskInfoList.size(); 
		for (int i =0; i < size; i++) {
			taskInfo = taskInfoList.get(i);
			if (taskInfo.getPid() == pid 
					&& !packageName.equals(taskInfo.getProcessName())
					&& taskInfo.getImportance() != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
					&& taskInfo.getImportance() != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) { 
				return taskInfo;
			}
		}
		
		return null;
	}

	/**
	 * Runs top for one iteration, capped at 100 processes, and reads all of its output before
	 * parsing, so the call blocks until top exits. Any exception is printed, and the items parsed
	 * so far are returned, possibly none.
	 */
	public static List<TaskCpuItem> readCPUUsageList() {
		List<TaskCpuItem> taskCpuItems = new ArrayList<TaskCpuItem>();

		try {
			Runtime runtime = Runtime.getRuntime();
			Process p = runtime.exec("top -m 100 -n 1 -d 1");
			InputStream inputStream = p.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			

			StringBuilder stringBuilder = new StringBuilder();
			String str = "";
			while ((str = bufferedReader.readLine()) != null) {
				stringBuilder.append(str);
				stringBuilder.append("\n");
			}
			bufferedReader.close();
			inputStream.close();
			p.destroy();

			String memoryInfo = stringBuilder.toString();
			if (!TextUtils.isEmpty(memoryInfo)) {
				String[] lines = memoryInfo.split("\n");
				if (lines != null) {
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i];
						// Collapses whitespace runs and trims so that split gives one field per
						// column; for example "  812   3% S" becomes "812 3% S".
						String tempLines = line.replaceAll("\\s{1,}", " ").trim();
						String[] items = tempLines.split(" ");

						// Only lines with exactly nine fields and a numeric first field count. The
						// first field is read as the pid and the second as the CPU percentage, so
						// header lines and other column layouts are skipped.
						if (items.length == 9) {
							if (TextUtils.isEmpty(items[0])
									|| !TextUtils.isDigitsOnly(items[0])) {
								continue;
							}
							
							String pidStr = items[0];
							String cpuUsageStr = items[1];
							
							/* remove '%' */
							cpuUsageStr = cpuUsageStr.replace("%", "");

							// Digits beyond int range make Integer.valueOf throw
							// NumberFormatException, which the catch absorbs, ending the parse
							// early.
							if (TextUtils.isDigitsOnly(cpuUsageStr) && TextUtils.isDigitsOnly(pidStr)) {
								int cpuUsage = Integer.valueOf(cpuUsageStr);
								int pid = Integer.valueOf(pidStr);
								TaskCpuItem item = new TaskCpuItem(pid, cpuUsage);
								taskCpuItems.add(item);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}

		return taskCpuItems;
	}
}
