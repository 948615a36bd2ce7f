/*
 * A plain mutable holder for one process's pid, CPU usage, thread count and memory usage, with a
 * getter and setter per field and no checks on the values.
 */
package mobi.rentanix.browserfaster;

public class RuntimeInfo {
	private int pid;
	private int cpuUsage;
	private int threadCount;
	private long memoryUsage;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getPid() {
		return this.pid;
	}

	public void setCpuUsage(int cpuUsage) {
		this.cpuUsage = cpuUsage;
	}

	public int getCpuUsage() {
		return this.cpuUsage;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getThreadCount() {
		return this.threadCount;
	}

	public void setMemoryUsage(long memoryUsage) {
		this.memoryUsage = memoryUsage;
	}

	public long getMemoryUsage() {
		return this.memoryUsage;
	}

}
