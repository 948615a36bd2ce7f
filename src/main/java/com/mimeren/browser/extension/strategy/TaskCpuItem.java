package com.mimeren.browser.extension.strategy;

/**
 * One process's share of the CPU, in percent, as top reports it.
 */
public class TaskCpuItem {
	private final int mPid;
	private final int mCpuUsage;

	public TaskCpuItem(int pid, int cpuUsage) {
		mPid = pid;
		mCpuUsage = cpuUsage;
	}

	public int getPid() {
		return mPid;
	}

	public int getCpuUsage() {
		return mCpuUsage;
	}
}
