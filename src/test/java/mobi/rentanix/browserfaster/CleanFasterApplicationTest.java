/*
 * Checks, under Robolectric with the Phone shadow for ActivityManager, what the app's start-up and
 * its trackers send: the uninstall watcher's log line, analytics clicks queued before the tracker
 * exists and sent after init, activity lifecycle events, and first-launch versus normal-launch
 * events. Each test starts from Phone.newPhone(). Phone.analytics() waits until the application's
 * onCreate has been logged under the BelugaBoostAnalytics tag, so each event list is read only
 * after start-up.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import mobi.rentanix.browserfaster.util.AppContext;
import mobi.rentanix.browserfaster.util.BelugaTracker;
import mobi.rentanix.browserfaster.util.Tracker;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class CleanFasterApplicationTest {
    @Before
    public void setUp() {
        // Clears the running processes, the stopped list and the memory figures, and nulls the
        // RatingManager, TaskInfo and strategy singletons, so one test's first-launch and task
        // state cannot leak into the next.
        Phone.newPhone();
    }

    @Test
    public void startUpSetsContextStartsWatcherAndAnalyticsThenSendsQueuedEventsInOrder() throws Exception {
        assertEquals("mobi.rentanix.browserfaster", AppContext.getInstance().getPackageName());
        // The watcher line may not be logged yet, so this polls up to 100 times, 50 ms apart,
        // idling the main looper each round: about five seconds at most before the assertion runs
        // anyway.
        Phone.waitFor(() -> !ShadowLog.getLogsForTag("UninstallWatcher").isEmpty());
        // The expected URL embeds Locale.getDefault(), so it follows the JVM's locale rather than
        // a fixed one.
        assertEquals("watching mobi.rentanix.browserfaster, opens on uninstall: http://survey.app.example/plugin/index.html"
                + "?pn=mobi.rentanix.TunnyBrowser&v=1&an=mobi.rentanix.browserfaster&lc=" + Locale.getDefault()
                + "&tag=addon", ShadowLog.getLogsForTag("UninstallWatcher").get(0).msg);

        Phone.analytics();
        // Dropping the tracker singleton makes the two clicks below happen before any tracker
        // exists. The assertion expects them to be held and sent in click order, right after
        // setDebug, once onCreate initialises analytics again.
        ReflectionHelpers.setStaticField(BelugaTracker.class, "sInstance", null);
        Tracker.trackClick("first");
        Tracker.trackClick("second");
        // Without clearing, indexOf would find the init line from the first start-up instead of
        // this one.
        ShadowLog.clear();
        Phone.app().onCreate();
        List<String> events = Phone.analytics();
        // The four entries right after this run's init line must be exactly setDebug, the two
        // queued clicks and the onCreate event.
        int init = events.indexOf("init mobi.rentanix.browserfaster 180000");
        assertEquals(Arrays.asList("setDebug true", "trackEvent null button click first 1",
                "trackEvent null button click second 1", "onCreate " + CleanFasterApplication.class.getName()),
                events.subList(init + 1, init + 5));
    }

    @Test
    public void activityCreateResumeAndPauseReachAnalytics() throws Exception {
        Phone.analytics();
        Intent intent = new Intent(Phone.app(), MainActivity.class).putExtra("is_launched_from_browser", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.pause();
        List<String> events = Phone.analytics();
        // Each lifecycle event is checked by presence, not position, since other events may sit
        // between them.
        for (String call : new String[] {"onCreate ", "onResume ", "onPause "}) {
            assertTrue(call, events.contains(call + MainActivity.class.getName()));
        }
    }

    @Test
    public void firstLaunchIsTrackedOnceThenNormalLaunches() throws Exception {
        Phone.analytics();
        // On a fresh phone the first call is expected to count as the first launch and the second
        // as a normal launch. Installing the browser at version 200 turns the third into
        // installed_dolphin_int.
        Tracker.trackDolphinIsInstall(Phone.app());
        Tracker.trackDolphinIsInstall(Phone.app());
        Phone.install("mobi.rentanix.TunnyBrowser", 200, false);
        Tracker.trackDolphinIsInstall(Phone.app());
        List<String> events = new ArrayList<String>();
        for (String event : Phone.analytics()) {
            // Only launch events are kept, so the indices below count just the three calls above.
            if (event.startsWith("trackEvent null launch")) {
                events.add(event);
            }
        }
        assertEquals("trackEvent null launch first_launch not_installed_dolphin_int 1", events.get(0));
        assertEquals("trackEvent null launch normal_launch not_installed_dolphin_int 1", events.get(1));
        assertEquals("trackEvent null launch normal_launch installed_dolphin_int 1", events.get(2));
    }
}
