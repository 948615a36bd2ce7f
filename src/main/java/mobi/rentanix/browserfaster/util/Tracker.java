/*
 * Turns app events into analytics calls with fixed category, action and label strings, passing
 * them through DefaultTracker to BelugaTracker. Events sent before BelugaTracker is initialized
 * are queued, and trackPendingEvents replays them later. Lifecycle calls are retried on the main
 * thread every eight seconds until initialization. Every event sent through the outer static
 * helpers uses value 1 and Critical priority.
 */
package mobi.rentanix.browserfaster.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Tracker {
    public static final String CATEGORY_BUTTON = "button";
    public static final String ACTION_CLICK = "click";

    public static final String LABEL_LAUNCH_DOLPHIN_BTN = "launch_dolphin_btn";
    public static final String LABEL_INSTALL_DOLPHIN_BTN = "install_dolphin_btn";
    public static final String LABEL_INSTALLED_DOLPHIN_INT = "installed_dolphin_int";
    public static final String LABEL_NOT_INSTALLED_DOLPHIN_INT = "not_installed_dolphin_int";
    public static final String LABEL_OK_BTN = "ok_btn";
    public static final String LABEL_CLOSE_BTN = "close_btn";
    public static final String LABEL_SHORTCUT = "shortcut";
    public static final String LABEL_DOLPHIN_RIGHT_SIDEBAR = "dolphin_rightsidebar";
    public static final String LABEL_BOOST_BTN = "boost_btn";
    public static final String LABEL_SHARE_BTN = "share_btn";
    public static final String LABEL_CLICK_INSTALL_DOLPHIN_BTN = "click_install_dolphin_btn";
    public static final String LABEL_CLICK_DOLPHIN_BROWSER_TXT = "click_dolphin_browser_txt";
    public static final String LABEL_CLICK_DOLPHIN_ICON = "click_dolphin_icon";

    public static final String CATEGORY_HOME_PAGE_GENERAL = "homepage_general";

    public static final String CATEGORY_RATE_US_DIALOG = "rate_us_dialog";
    public static final String ACTION_LIKE = "like";
    public static final String ACTION_DISLIKE = "dislike";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_SHOW = "show";

    public static final String CATEGORY_LAUNCH = "launch";
    public static final String ACTION_FIRST_LAUNCH = "first_launch";
    public static final String ACTION_NORMAL_LAUNCH = "normal_launch";
    public static final String ACTION_LAUNCH_FROM = "launch_from";

    public static void trackDolphinIsInstall(Context context) {

        // The first launch sends a first_launch event and clears the flag, so later launches
        // report normal_launch; both cases record whether DOLPHIN_INT_PACKAGE is on the device.
        if (RatingManager.getInstance(context).getFirstLaunch()) {
            if (CleanFasterUtil.checkApkExist(context, CleanFasterUtil.DOLPHIN_INT_PACKAGE)) {
                DefaultTracker.trackEvent(CATEGORY_LAUNCH, ACTION_FIRST_LAUNCH,
                        LABEL_INSTALLED_DOLPHIN_INT);
            } else {
                DefaultTracker.trackEvent(CATEGORY_LAUNCH, ACTION_FIRST_LAUNCH,
                        LABEL_NOT_INSTALLED_DOLPHIN_INT);
            }
            // Clearing the flag here sends every later call down the normal_launch branch.
            RatingManager.getInstance(context).setFirstLaunch(false);
        } else {
            if (CleanFasterUtil.checkApkExist(context, CleanFasterUtil.DOLPHIN_INT_PACKAGE)) {
                DefaultTracker.trackEvent(CATEGORY_LAUNCH, ACTION_NORMAL_LAUNCH,
                        LABEL_INSTALLED_DOLPHIN_INT);
            } else {
                DefaultTracker.trackEvent(CATEGORY_LAUNCH, ACTION_NORMAL_LAUNCH,
                        LABEL_NOT_INSTALLED_DOLPHIN_INT);
            }
        }

    }

    public static void trackLaunchType(boolean isLaunchFromOther) {
        // True is reported with the shortcut label; false is reported with the sidebar label.
        if (isLaunchFromOther) {
            DefaultTracker.trackEvent(CATEGORY_LAUNCH, ACTION_LAUNCH_FROM, LABEL_SHORTCUT);
        } else {
            DefaultTracker.trackEvent(CATEGORY_LAUNCH, ACTION_LAUNCH_FROM,
                    LABEL_DOLPHIN_RIGHT_SIDEBAR);
        }
    }

    public static void trackClick(String label) {
        DefaultTracker.trackEvent(CATEGORY_BUTTON, ACTION_CLICK, label);
    }

    public static void trackClick(String category, String label) {
        DefaultTracker.trackEvent(category, ACTION_CLICK, label);
    }

    public static void trackRateUsEvent(String action) {
        // Rate-us events carry no label.
        DefaultTracker.trackEvent(CATEGORY_RATE_US_DIALOG, action, null);
    }

    public static void trackEvent(String category, String action, String label) {
        DefaultTracker.trackEvent(category, action, label);
    }

    public static class DefaultTracker {
        /**
         * Milliseconds between retries of a lifecycle call while BelugaTracker is not yet
         * initialized.
         */
        public static final long BELUGA_ANALYTICS_START_DELAY = 8000;

        /**
         * The queue is concurrent, so events may be added from any thread while trackPendingEvents
         * drains it.
         */
        private static ConcurrentLinkedQueue<Event> sPendingEvents = new ConcurrentLinkedQueue<Event>();
        /**
         * Retries run on the main looper, whatever thread asked for them.
         */
        private static Handler sHandler = new Handler(Looper.getMainLooper());

        public static void trackPendingEvents() {
            // This does nothing before initialization, so events stay queued, and it has to be
            // called again after BelugaTracker.init has run.
            if (!BelugaTracker.initialized()) {
                return;
            }
            while (!sPendingEvents.isEmpty()) {
                // Each polled event goes back through trackEvent, which now sends it because the
                // tracker is initialized.
                Event event = sPendingEvents.poll();
                event.track();
            }
        }

        public static void trackEvent(String category, String action, String label, int value,
                Priority priority) {
            trackEvent(null, category, action, label, value, priority);
        }

        /**
         * This package-private entry also carries an app id; the public overload passes null,
         * which BelugaTracker treats as the default SDK instance.
         */
        static void trackEvent(String appId, String category, String action, String label,
                int value, Priority priority) {
            if (BelugaTracker.initialized()) {
                // Maps this class's Priority to BelugaTracker's; anything but Critical, null
                // included, becomes Normal, and BelugaTracker then drops it.
                BelugaTracker.Priority belugaPriority =
                        Priority.Critical == priority ? BelugaTracker.Priority.Critical
                                : BelugaTracker.Priority.Normal;
                BelugaTracker.getInstance().trackEvent(appId, category, action, label, value,
                        belugaPriority);
            } else {
                // queued until the tracker is initialized
                sPendingEvents.add(new Event(appId, category, action, label, value, priority));
            }
        }

        public static void trackEvent(String category, String action, String label) {
            // The short form fixes value 1 and Critical priority, so BelugaTracker forwards these
            // events.
            trackEvent(category, action, label, 1, Priority.Critical);
        }

        public static void trackOnCreate(final Context context) {
            if (BelugaTracker.initialized()) {
                BelugaTracker.getInstance().trackOnCreate(context);
            } else {
                // Reschedules itself every BELUGA_ANALYTICS_START_DELAY ms, with no limit on
                // retries, until the tracker is initialized.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackOnCreate(context);
                    }
                }, BELUGA_ANALYTICS_START_DELAY);
            }
        }

        public static void trackOnResume(final Context context) {
            if (BelugaTracker.initialized()) {
                BelugaTracker.getInstance().trackOnResume(context);
            } else {
                // Retried in the same way as trackOnCreate.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackOnResume(context);
                    }
                }, BELUGA_ANALYTICS_START_DELAY);
            }
        }

        public static void trackOnPause(final Context context) {
            if (BelugaTracker.initialized()) {
                BelugaTracker.getInstance().trackOnPause(context);
            } else {
                // Retried in the same way as trackOnCreate.
                sHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        trackOnPause(context);
                    }
                }, BELUGA_ANALYTICS_START_DELAY);
            }
        }

        /**
         * A snapshot of a trackEvent call, stored while the tracker is not initialized and
         * replayed unchanged by track.
         */
        private static class Event {
            String appId;
            String category;
            String action;
            String label;
            int value;
            Priority priority;

            public Event(String appId, String category, String action, String label, int value,
                    Priority priority) {
                this.appId = appId;
                this.category = category;
                this.action = action;
                this.label = label;
                this.value = value;
                this.priority = priority;
            }

            public void track() {
                DefaultTracker.trackEvent(appId, category, action, label, value, priority);
            }
        }
    }

    /**
     * Tracker's own priority, translated to BelugaTracker.Priority when an event is sent.
     */
    public static enum Priority {
        Critical, Normal
    }
}
