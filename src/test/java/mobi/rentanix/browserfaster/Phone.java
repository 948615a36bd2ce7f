package mobi.rentanix.browserfaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.mimeren.browser.extension.killapp.TaskInfo;
import com.mimeren.browser.extension.manage.ToastManager;
import com.mimeren.browser.extension.strategy.CPUStragety;
import com.mimeren.browser.extension.strategy.HighSecurityStrategy;
import com.mimeren.browser.extension.strategy.LowSecurityStrategy;
import com.mimeren.browser.extension.strategy.MediumSecurityStrategy;

import mobi.rentanix.browserfaster.util.RatingManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone of the tests and of Start: installed apps, their processes in the background, and
 * memory that each stopped process gives back.
 */
@Implements(ActivityManager.class)
public class Phone extends ShadowActivityManager {
    static final List<String> stopped = new ArrayList<String>();
    static final ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    static final List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
    static long freedPerStop;
    static boolean refuseStops;

    /** Only the processes that run() started, null when there are none, as Android gives it. */
    @Implementation
    protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        return running.isEmpty() ? null : new ArrayList<ActivityManager.RunningAppProcessInfo>(running);
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        if (refuseStops) {
            throw new SecurityException("not allowed to stop " + packageName);
        }
        stopped.add(packageName);
        memory.availMem += freedPerStop;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with nothing running, half of its memory free and no app state left from before. */
    static void newPhone() {
        running.clear();
        stopped.clear();
        freedPerStop = 0;
        refuseStops = false;
        memory.availMem = totalMemory() / 2;
        shadowOf(app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ReflectionHelpers.setStaticField(RatingManager.class, "sRatingManager", null);
        ReflectionHelpers.setStaticField(TaskInfo.class, "APPS_TABLE", null);
        for (Class<?> singleton : new Class<?>[] {HighSecurityStrategy.class, MediumSecurityStrategy.class,
                LowSecurityStrategy.class, CPUStragety.class, ToastManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "sInstanceReference", null);
        }
        ReflectionHelpers.setStaticField(BrowseFasterActivity.class, "mRevertShowNumber", false);
    }

    /** The add-on's context as the host hands it over: the host's application stands behind it. */
    static Context addonContextInHost() {
        final Context host = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "mobi.rentanix.TunnyBrowser";
            }
        };
        return new ContextWrapper(app()) {
            @Override
            public Context getApplicationContext() {
                return host;
            }
        };
    }

    /** The resource that a drawable was loaded from. */
    static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** What reached the analytics stand-in, once the start-up of the app has initialised it. */
    static List<String> analytics() throws Exception {
        waitFor(() -> analyticsLog().contains("onCreate " + CleanFasterApplication.class.getName()));
        return analyticsLog();
    }

    private static List<String> analyticsLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BelugaBoostAnalytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Bytes of memory, as the app reads them from /proc/meminfo. */
    static long totalMemory() {
        try {
            String line = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/meminfo")).get(0);
            return Long.parseLong(line.split("\\s+")[1]) * 1024L;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs an app with a launcher activity that runs in a process named like the package. */
    static void install(String packageName, int versionCode, boolean system) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionCode = versionCode;
        packageInfo.versionName = versionCode + ".0";
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main).processName = packageName;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** Installs a market app that opens market: links. */
    static void installMarket() {
        install("com.example.market", 1, false);
        ComponentName store = new ComponentName("com.example.market", "com.example.market.Store");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("market");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs one background process for each package, named like it. */
    static void run(String... packageNames) {
        running.clear();
        for (String packageName : packageNames) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    packageName, 1000 + running.size(), new String[] {packageName});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            running.add(process);
        }
    }

    /** Lets real time pass for timers and background threads, then runs what they posted. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
