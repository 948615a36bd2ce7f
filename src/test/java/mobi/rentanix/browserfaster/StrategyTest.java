/*
 * Checks which TaskInfo entries each kill strategy returns from its filter for a fixed set of
 * processes on a Phone with known installed packages. The settings package is installed with the
 * flag set to true. kept() runs one filter, asserts that the list passed in was drained, and
 * returns the process names of the result in order. The expectations cover the high, medium and
 * low levels, the CPU strategy's hand-off by level, and its choice of busiest tasks from the rows
 * of a scripted top.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeren.browser.extension.killapp.AbstractStrategy;
import com.mimeren.browser.extension.killapp.TaskInfo;
import com.mimeren.browser.extension.strategy.CPUStragety;
import com.mimeren.browser.extension.strategy.HighSecurityStrategy;
import com.mimeren.browser.extension.strategy.LowSecurityStrategy;
import com.mimeren.browser.extension.strategy.MediumSecurityStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class StrategyTest {
    /**
     * These match ActivityManager.RunningAppProcessInfo's IMPORTANCE_BACKGROUND (400) and
     * IMPORTANCE_FOREGROUND (100); with ignoreFrontApp true, the 100 task is expected to be
     * dropped.
     */
    private static final int BACKGROUND = 400;
    private static final int FOREGROUND = 100;

    @Before
    public void setUp() {
        Phone.newPhone();
        for (String app : new String[] {"com.example.game", "com.example.front", "com.android.inputmethod.latin",
                "com.android.email", "com.google.android.gm"}) {
            Phone.install(app, 1, false);
        }
        Phone.install("com.android.settings", 1, true);
    }

    private static TaskInfo task(String processName, int importance, String... packages) {
        TaskInfo taskInfo = new TaskInfo(Phone.app(), processName);
        taskInfo.setImportance(importance);
        // No packages gives a null package list, so com.example.none tests a task that has no list
        // at all.
        taskInfo.setPkgList(packages.length == 0 ? null : packages);
        return taskInfo;
    }

    private static List<TaskInfo> tasks() {
        // Arrays.asList is wrapped in an ArrayList because filter is expected to remove entries,
        // which would throw UnsupportedOperationException on the fixed-size list. Each call builds
        // fresh tasks, since a filtered list ends up empty.
        return new ArrayList<TaskInfo>(Arrays.asList(task("com.example.game", BACKGROUND, "com.example.game"),
                task("com.example.front", FOREGROUND, "com.example.front"),
                task("com.android.inputmethod.latin", BACKGROUND, "com.android.inputmethod.latin"),
                task("com.android.email", BACKGROUND, "com.android.email"),
                task("com.google.android.gm", BACKGROUND, "com.google.android.gm"),
                task("android.process.acore", BACKGROUND, "com.android.contacts"),
                task("com.example.shared", BACKGROUND, "com.example.one", "com.example.two"),
                task("com.example.none", BACKGROUND),
                task("com.android.settings", BACKGROUND, "com.android.settings")));
    }

    private static List<String> kept(AbstractStrategy strategy, List<TaskInfo> tasks, boolean ignoreFrontApp) {
        List<String> names = new ArrayList<String>();
        for (TaskInfo taskInfo : strategy.filter(tasks, ignoreFrontApp)) {
            names.add(taskInfo.getProcessName());
        }
        // filter must consume the list it is given: every task is either returned or discarded,
        // and none is left behind.
        assertTrue(tasks.isEmpty());
        return names;
    }

    @Test
    public void highKeepsOnlySinglePackageUserAppsOutsideItsList() {
        HighSecurityStrategy high = HighSecurityStrategy.getInstance(Phone.app());
        assertEquals(Arrays.asList("com.example.game"), kept(high, tasks(), true));
        // Turning ignoreFrontApp off adds only the foreground task, com.example.front, after game.
        assertEquals(Arrays.asList("com.example.game", "com.example.front"), kept(high, tasks(), false));
    }

    @Test
    public void mediumAndLowKeepMorePackagesAndRenameSharedProcesses() {
        // The shared process com.example.shared is expected back under its first package name,
        // com.example.one. Medium drops latin, email, acore, front and the null-package task.
        assertEquals(Arrays.asList("com.example.game", "com.google.android.gm", "com.example.one", "com.android.settings"),
                kept(MediumSecurityStrategy.getInstance(Phone.app()), tasks(), true));
        // Low also keeps the input method and the email app, making 6 names.
        assertEquals(Arrays.asList("com.example.game", "com.android.inputmethod.latin", "com.android.email",
                "com.google.android.gm", "com.example.one", "com.android.settings"),
                kept(LowSecurityStrategy.getInstance(Phone.app()), tasks(), true));
        // Without ignoring the front app, low returns those 6 plus com.example.front, making 7.
        assertEquals(7, kept(LowSecurityStrategy.getInstance(Phone.app()), tasks(), false).size());
    }

    @Test
    public void cpuStrategyHandsTheTasksToTheStrategyOfItsLevel() {
        // At level 0 both names stay as given. Level 1 renames only the shared task, to
        // com.example.one. Level 2 also renames mail to its first package. At level 3 the tasks
        // stay in the list.
        assertEquals("com.android.email com.example.shared", namesAfterCpuStrategy(0));
        assertEquals("com.android.email com.example.one", namesAfterCpuStrategy(1));
        assertEquals("com.example.mail com.example.one", namesAfterCpuStrategy(2));
        assertEquals("left in the list", namesAfterCpuStrategy(3));
    }

    @Test
    public void cpuStrategyKeepsTheThreeBusiestTasksThatTopReportsOutsideTheForeground() {
        List<String> busiest = Arrays.asList("com.example.chat", "com.example.notes", "com.example.game");
        // Both modes give the same three names, so the foreground task (pid 2007) is not among the
        // busiest either way.
        assertEquals(busiest, busiestAfterCpuStrategy(true));
        assertEquals(busiest, busiestAfterCpuStrategy(false));
    }

    /** Tasks with the pids 2001 to 2007 of src/test/bin/top's rows, the last in the foreground. */
    private static List<String> busiestAfterCpuStrategy(boolean ignoreFrontApp) {
        String[] processNames = {"com.example.game", "com.example.chat", "com.example.notes", "com.example.mail",
                "com.example.idle", "com.example.extra", "com.example.front"};
        List<TaskInfo> tasks = new ArrayList<TaskInfo>();
        for (int i = 0; i < processNames.length; i++) {
            // Index 6 is com.example.front, the only FOREGROUND task. Pids run from 2001 (game) to
            // 2007.
            TaskInfo taskInfo = task(processNames[i], i == 6 ? FOREGROUND : BACKGROUND, processNames[i]);
            taskInfo.setPid(2001 + i);
            tasks.add(taskInfo);
        }
        return kept(CPUStragety.getInstance(Phone.app(), 2), tasks, ignoreFrontApp);
    }

    /** The process names of two shared processes after a CPU strategy of the level filtered them. */
    private static String namesAfterCpuStrategy(int level) {
        // Clears the cached instance so that getInstance builds one for this level instead of
        // reusing one made with an earlier level.
        ReflectionHelpers.setStaticField(CPUStragety.class, "sInstanceReference", null);
        TaskInfo mail = task("com.android.email", BACKGROUND, "com.example.mail", "com.example.other");
        TaskInfo shared = task("com.example.shared", BACKGROUND, "com.example.one", "com.example.two");
        List<TaskInfo> tasks = new ArrayList<TaskInfo>(Arrays.asList(mail, shared));
        CPUStragety.getInstance(Phone.app(), level).filter(tasks, true);
        // The names are read from the TaskInfo objects themselves, since a renaming strategy
        // changes them in place.
        return tasks.isEmpty() ? mail.getProcessName() + " " + shared.getProcessName() : "left in the list";
    }
}
