/*
 * Tests the killapp task model: TaskInfo built from a process name, its parcel round trip,
 * equality and the persistent-app check, the Formater size strings, and which running processes
 * TaskManager keeps. Each test starts from a fresh Phone with com.example.game installed. Its
 * launcher activity runs in a process of the same name, so that name resolves to an app while
 * com.example.game:service does not.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.mimeren.browser.extension.killapp.Formater;
import com.mimeren.browser.extension.killapp.TaskInfo;
import com.mimeren.browser.extension.killapp.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class KillappTest {
    @Before
    public void setUp() {
        Phone.newPhone();
        Phone.install("com.example.game", 1, false);
    }

    /**
     * Rewinding to position 0 after writing is needed; without it createFromParcel would read from
     * the end of the written data.
     */
    private static TaskInfo parcelled(TaskInfo taskInfo) {
        Parcel parcel = Parcel.obtain();
        taskInfo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return TaskInfo.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void taskFromProcessWithAndWithoutLauncherActivity() {
        // The title "game" is the label Phone.install derives from the last segment of the package
        // name.
        TaskInfo game = new TaskInfo(Phone.app(), "com.example.game");
        assertTrue(game.isGoodProcess() && game.isApplication());
        assertEquals("game", game.getTitle());
        assertNotNull(game.getIcon());
        // No package is named like this process, so it is neither a good process, an application
        // nor a system task. The title falls back to the process name and there is no icon.
        TaskInfo service = new TaskInfo(Phone.app(), "com.example.game:service");
        assertFalse(service.isGoodProcess() || service.isApplication() || service.isSystemTask());
        assertEquals("com.example.game:service", service.getTitle());
        assertNull(service.getIcon());
    }

    @Test
    public void parcelKeepsEveryFieldAndEmptyPackageListsReadBackAsNull() {
        TaskInfo game = new TaskInfo(Phone.app(), "com.example.game");
        game.setCheck(false);
        game.setPid(42);
        game.setImportance(400);
        // 1536 bytes is 1.5 KB, the short text that the copy is expected to report.
        game.setMemoryUsage(1536);
        game.getMemoryUsageText();
        game.setPkgList(new String[] {"com.example.game", "com.example.extra"});
        TaskInfo copy = parcelled(game);
        // Fields compared in this order: check flag, title, good-process flag, pid, process name,
        // memory text, importance, memory usage and application flag.
        assertEquals(Arrays.asList(false, "game", "com.example.game", 42, "com.example.game", "1.5KB", 400, 1536L, true),
                Arrays.asList(copy.isCheck(), copy.getTitle(), copy.isGoodProcess() ? "com.example.game" : null,
                        copy.getPid(), copy.getProcessName(), copy.getMemoryUsageText(), copy.getImportance(),
                        copy.getMemoryUsage(), copy.isApplication()));
        assertArrayEquals(game.getPkgList(), copy.getPkgList());

        // An empty package list and a null one both come back as null after a round trip.
        game.setPkgList(new String[0]);
        assertNull(parcelled(game).getPkgList());
        game.setPkgList(null);
        assertNull(parcelled(game).getPkgList());
        // The good-process flag survives the parcel as false too, not only as true.
        assertFalse(parcelled(new TaskInfo(Phone.app(), "com.example.game:service")).isGoodProcess());
    }

    @Test
    public void tasksAreEqualByProcessNameAndPersistentByAnyFlaggedApp() {
        TaskInfo game = new TaskInfo(Phone.app(), "com.example.game");
        TaskInfo again = new TaskInfo(Phone.app(), "com.example.game");
        again.setPid(7);
        // Different pids, same process name: still equal.
        assertEquals(game, again);
        assertNotEquals(game, new TaskInfo(Phone.app(), "com.example.game:service"));
        // A String holding the same name is not equal, so equality needs a TaskInfo, not just a
        // matching name.
        assertNotEquals(game, "com.example.game");

        PackageInfo info = new PackageInfo();
        // A null PackageInfo and one with neither activities nor applicationInfo both count as not
        // persistent.
        assertFalse(TaskInfo.isPersistentApp(null) || TaskInfo.isPersistentApp(info));
        ActivityInfo activity = new ActivityInfo();
        activity.applicationInfo = new ApplicationInfo();
        info.activities = new ActivityInfo[] {activity};
        assertFalse(TaskInfo.isPersistentApp(info));
        // FLAG_PERSISTENT on an activity's application info is enough. Once activities are null,
        // the same flag is found through the package's own applicationInfo.
        activity.applicationInfo.flags = ApplicationInfo.FLAG_PERSISTENT;
        assertTrue(TaskInfo.isPersistentApp(info));
        info.activities = null;
        info.applicationInfo = activity.applicationInfo;
        assertTrue(TaskInfo.isPersistentApp(info));
    }

    @Test
    public void sizesStepUpAUnitPast900WithDecimalsByLength() {
        // 900 bytes stays in B, while 901 steps up: 901 / 1024 ≈ 0.8799, shown as 0.88KB. The long
        // format shows 1.50 and 50.00 but 200 with no decimals; the short one turns 1536 into 1.5
        // and 50 KB into 50.
        assertEquals("900B", Formater.formatFileSize(900));
        assertEquals("0.88KB", Formater.formatShortFileSize(901));
        assertEquals("1.50KB", Formater.formatFileSize(1536));
        assertEquals("1.5KB", Formater.formatShortFileSize(1536));
        assertEquals("50.00KB", Formater.formatFileSize(50 * 1024));
        assertEquals("50KB", Formater.formatShortFileSize(50 * 1024));
        assertEquals("200MB", Formater.formatFileSize(200L * 1024 * 1024));
        assertEquals("2.00GB", Formater.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    /**
     * Appends a process with pid 1 and the given packages straight to Phone.running. run() clears
     * that list, so this must be called after run().
     */
    private static void process(String name, int importance, String... packages) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, 1, packages);
        process.importance = importance;
        Phone.running.add(process);
    }

    @Test
    public void runningAppsKeepBackgroundSinglePackageLauncherAppsAndThisApp() {
        Phone.install("com.example.front", 1, false);
        Phone.install("com.android.settings", 1, true);
        Phone.install("com.google.android.gm", 1, false);
        // run() hands out pids from 1000 in list order, so the game gets 1000, and each of these
        // processes is cached at importance 400.
        Phone.run("com.example.game", "com.example.game:service", "com.android.settings", "com.google.android.gm");
        process("com.example.front", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, "com.example.front");
        process("mobi.rentanix.browserfaster", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
                "mobi.rentanix.browserfaster");
        // A second front process, in the background but holding two packages.
        process("com.example.front", 400, "com.example.front", "com.example.game");
        // init must come before getInstance().
        TaskManager.init(Phone.app());
        List<String> kept = new ArrayList<String>();
        for (TaskInfo taskInfo : TaskManager.getInstance().getRunningApps()) {
            kept.add(taskInfo.getProcessName() + " " + taskInfo.getPid() + " " + taskInfo.getImportance());
        }
        // Only the game's own process and this app's foreground process (importance 100) are
        // expected. The service process, the system settings app, gm, the foreground front process
        // and the two-package one are all dropped.
        assertEquals(Arrays.asList("com.example.game 1000 400", "mobi.rentanix.browserfaster 1 100"), kept);
    }
}
