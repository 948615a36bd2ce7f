/*
 * Runs the boost screen, which shows its interface in a dialog, through its states: the count of
 * background apps, the boost that stops them under a spinning progress, the freed memory, the
 * final message with Share and a right button, and closing. Tests reach the dialog through
 * ShadowDialog and move the main looper's clock, since the later steps are delayed; the
 * is_launched_from_other extra decides what the right button does. Each test starts from a reset
 * Phone with two ordinary apps and com.android.phone installed.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.rentanix.browserfaster.dialog.RatingDialog;
import mobi.rentanix.browserfaster.util.RatingManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class BrowseFasterActivityTest {
    private ActivityController<BrowseFasterActivity> controller;
    private BrowseFasterActivity activity;
    private Dialog dialog;

    @Before
    public void setUp() {
        Phone.newPhone();
        Phone.install("com.example.game", 1, false);
        Phone.install("com.example.chat", 1, false);
        Phone.install("com.android.phone", 1, true);
    }

    /**
     * Builds, starts and resumes the activity with the extra and keeps the newest dialog, which is
     * the screen's own.
     */
    private void open(boolean launchedFromOther) {
        Intent intent = new Intent(Phone.app(), BrowseFasterActivity.class)
                .putExtra("is_launched_from_other", launchedFromOther);
        controller = Robolectric.buildActivity(BrowseFasterActivity.class, intent).setup();
        activity = controller.get();
        dialog = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock forward by millis, running the delayed steps that fall due.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The final message is one of several finish_ strings, so the test gathers them all by
     * reflection on R.string and checks membership.
     */
    private List<String> finishMessages() throws IllegalAccessException {
        List<String> messages = new ArrayList<String>();
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("finish_")) {
                messages.add(activity.getString(field.getInt(null)));
            }
        }
        return messages;
    }

    /**
     * Parses the number out of a hint such as Memory freed: 500MB, failing first if the hint has
     * any other form.
     */
    private int freedMegabytes() {
        String hint = text(R.id.running_apps_msg);
        assertTrue(hint, hint.startsWith("Memory freed: ") && hint.endsWith("MB"));
        return Integer.parseInt(hint.substring("Memory freed: ".length(), hint.length() - 2));
    }

    @Test
    public void boostStopsListedAppsSpinsThenShowsFreedMemoryAndFinalState() throws Exception {
        Phone.run("com.example.game", "com.example.chat", "com.android.phone");
        open(true);
        // com.android.phone runs too but is not counted, so two apps show; the progress then
        // settles at 50.
        assertEquals("2 apps are running in the background", text(R.id.running_apps_msg));
        Phone.waitFor(() -> text(R.id.number_progress).equals("50"));
        assertEquals("50", text(R.id.number_progress));

        dialog.findViewById(R.id.boost).performClick();
        // The click stops the two counted apps at once and raises the stored clean count, while
        // the freed memory waits for the 3000 ms spin.
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), Phone.stopped);
        assertEquals(1, RatingManager.getInstance(activity).getCleanTimes());
        assertEquals("Boosting…", text(R.id.running_apps_msg));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.boost).getVisibility());
        assertEquals(3000, dialog.findViewById(R.id.circle_progressbar).getAnimation().getDuration());

        // After the spin the freed memory shows, and 1500 ms later the final message with Share
        // and, with no browser installed, Install.
        idleFor(3000);
        freedMegabytes();
        idleFor(1500);
        assertTrue(finishMessages().contains(text(R.id.running_apps_msg)));
        assertEquals("Share", text(R.id.boost));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rightButton).getVisibility());
        assertEquals("Install", text(R.id.rigthText1));
    }

    @Test
    public void shownDropIsTheRealOneOrAtLeastThreePoints() {
        long total = Phone.totalMemory();
        Phone.run("com.example.game", "com.example.chat");
        // Each stop frees an eighth of the total, so two stops drop occupancy by 25 points; with
        // 2,000,000,000 bytes that is 2000 MB and 25 * 2000 / 100 = 500 MB shown.
        Phone.freedPerStop = total / 8;
        open(false);
        dialog.findViewById(R.id.boost).performClick();
        idleFor(3000);
        // 50% occupied before, 25% after the two stops.
        assertEquals(25 * (int) (total / 1000000) / 100, freedMegabytes());

        // After the reset freedPerStop is no longer an eighth, and the shown drop must be one of 3
        // to 7 points, each scaled to megabytes as above.
        Phone.newPhone();
        Phone.run("com.example.game");
        open(false);
        dialog.findViewById(R.id.boost).performClick();
        idleFor(3000);
        int megabytes = freedMegabytes();
        boolean found = false;
        for (int drop = 3; drop <= 7; drop++) {
            found |= megabytes == drop * (int) (total / 1000000) / 100;
        }
        assertTrue("freed " + megabytes, found);
    }

    @Test
    public void noAppRunningShowsFinishMessageAndShareSendsChooser() throws Exception {
        // With no app running the screen opens straight in its final state, and its right button
        // reads OK since it was not launched from another app.
        open(false);
        assertTrue(finishMessages().contains(text(R.id.running_apps_msg)));
        assertEquals("Share", text(R.id.boost));
        assertEquals("OK", text(R.id.rigthText1));
        dialog.findViewById(R.id.boost).performClick();
        // Share wraps an ACTION_SEND plain-text intent in a chooser and then finishes the screen.
        Intent chooser = Phone.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightButtonOpensBrowserOrItsMarketPageOrToastOrOnlyCloses() {
        // Launched from another app, the right button leads to the browser: a toast when no market
        // app exists, its market page with extra query parameters after the id, or, once version
        // 200 is installed, Launch starting its BrowserActivity.
        open(true);
        dialog.findViewById(R.id.rightButton).performClick();
        assertEquals("No market app is installed on this phone.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        Phone.installMarket();
        open(true);
        dialog.findViewById(R.id.rightButton).performClick();
        assertTrue(Phone.nextStarted().getDataString().startsWith("market://details?id=mobi.rentanix.TunnyBrowser&"));

        Phone.install("mobi.rentanix.TunnyBrowser", 200, false);
        open(true);
        assertEquals("Launch", text(R.id.rigthText1));
        dialog.findViewById(R.id.rightButton).performClick();
        assertEquals("mobi.rentanix.TunnyBrowser.BrowserActivity", Phone.nextStarted().getComponent().getClassName());

        Locale locale = Locale.getDefault();
        // Under a Japanese default locale the installed com.mimeren.browser.android.jp is the one
        // launched; the old locale is restored even on failure so later tests keep it.
        Locale.setDefault(Locale.JAPAN);
        try {
            Phone.install("com.mimeren.browser.android.jp", 200, false);
            open(true);
            assertEquals("Launch", text(R.id.rigthText1));
            dialog.findViewById(R.id.rightButton).performClick();
            assertEquals("com.mimeren.browser.android.jp", Phone.nextStarted().getComponent().getPackageName());
        } finally {
            Locale.setDefault(locale);
        }

        open(false);
        dialog.findViewById(R.id.rightButton).performClick();
        assertEquals(null, Phone.nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeImageAndDismissingTheDialogFinish() {
        open(false);
        dialog.findViewById(R.id.browse_faster_close).performClick();
        assertTrue(activity.isFinishing());

        open(false);
        dialog.dismiss();
        // Running what is queued on the main looper lets the dismissal take effect before the
        // check.
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingBeforeOrDuringBoostStopsTheTimersAndTheFinalSteps() throws Exception {
        Phone.run("com.example.game");
        for (boolean boost : new boolean[] {false, true}) {
            // Threads alive before opening are noted, so only Timer threads started by this run
            // are joined and required to end within two seconds.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            open(true);
            if (boost) {
                dialog.findViewById(R.id.boost).performClick();
            }
            dialog.findViewById(R.id.browse_faster_close).performClick();
            controller.pause().stop().destroy();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                    thread.join(2000);
                    assertFalse(thread.getName(), thread.isAlive());
                }
            }
        }
        // Even after the full spin and final delay the last dialog still says Boosting…, so
        // closing also cancelled the delayed final steps.
        idleFor(4500);
        assertEquals("Boosting…", text(R.id.running_apps_msg));
    }

    @Test
    public void boostAfterTheAppsStoppedToasts() throws Exception {
        Phone.run("com.example.game");
        open(false);
        // Phone.run() with no names leaves nothing running, so the count drops to zero before
        // boost is pressed; boost then stops nothing and only toasts.
        Phone.run();
        Phone.waitFor(() -> text(R.id.running_apps_msg).startsWith("0 "));
        dialog.findViewById(R.id.boost).performClick();
        assertEquals("your phone have been fasted.", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.stopped.isEmpty());
    }

    @Test
    public void eleventhBoostADayLaterShowsRatingDialog() {
        // Ten earlier boosts and a first reminder two days ago set the state in which the eleventh
        // boost, after the 4500 ms of spin and final delay, shows the rating dialog and marks the
        // user as rated.
        Phone.app().getSharedPreferences("rating", 0).edit().putInt("clean_times", 10)
                .putLong("first_remind_time", System.currentTimeMillis() - 2 * 86400000L).commit();
        Phone.run("com.example.game");
        open(true);
        dialog.findViewById(R.id.boost).performClick();
        idleFor(4500);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        assertTrue(RatingManager.getInstance(activity).getUserRated());

        // Cancel hides the dialog, yet its buttons still respond: like-us toasts without a market
        // app and opens this add-on's market page with one, and comment opens a mail draft.
        rating.findViewById(R.id.cancelImageButton).performClick();
        assertFalse(rating.isShowing());
        rating.findViewById(R.id.ratingLikeUs).performClick();
        assertEquals("No market app is installed on this phone.", ShadowToast.getTextOfLatestToast());
        Phone.installMarket();
        rating.findViewById(R.id.ratingLikeUs).performClick();
        assertEquals("market://details?id=mobi.rentanix.browserfaster", Phone.nextStarted().getDataString());
        rating.findViewById(R.id.ratingComment).performClick();
        Intent mail = Phone.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }
}
