/*
 * Wraps the BelugaBoost analytics SDK behind a process-wide instance that init must create before
 * getInstance is used. The constructor configures the SDK once. Events reach the SDK through
 * trackEvent, which forwards only Critical ones, while the lifecycle calls go straight to the
 * SDK's default instance.
 */
package mobi.rentanix.browserfaster.util;

import android.content.Context;
import android.text.TextUtils;

import com.belugaboost.BelugaBoostAnalytics;
import com.belugaboost.UserConfig;

import mobi.rentanix.browserfaster.R;

public class BelugaTracker {
    private static BelugaTracker sInstance;
    /**
     * Milliseconds passed to the SDK's init as its tracking interval, which is three minutes.
     */
    private static final int BELUGA_ANALYTICS_SEND_INTERVAL = 180000;

    private BelugaTracker(Context context, String appId,
            int hostType, String channel, int trackInterval) {
        UserConfig userConfig = new UserConfig(appId, channel);
        BelugaBoostAnalytics.setUserConfig(userConfig);
        BelugaBoostAnalytics.setUseHttpsProtocol(true);
        BelugaBoostAnalytics.setHostType(hostType);
        BelugaBoostAnalytics.init(context, trackInterval);
        BelugaBoostAnalytics.setDebug(true);
    }

    public static synchronized BelugaTracker getInstance() {
        // Calling this before init throws, so callers check initialized first, as
        // Tracker.DefaultTracker does.
        if (sInstance == null) {
            throw new IllegalStateException("Instance should be initialized first.");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Later calls are ignored, so the first context and settings win.
        if (sInstance == null) {
            // The app id comes from a string resource, and the channel is fixed.
            String appId = context.getResources().getString(R.string.beluga_debug_key);
            String channel = "ofw";
            sInstance = new BelugaTracker(context, appId,
                    getBelugaServerHostType(), channel, BELUGA_ANALYTICS_SEND_INTERVAL);
        }
    }

    private static int getBelugaServerHostType() {
        return 1;
    }

    public static boolean initialized() {
        return sInstance != null;
    }

    private void track(String appId, String category, String action, String label, int value,
            Priority priority) {
        // Normal priority events are discarded here and never reach the SDK.
        if (priority == Priority.Critical) {
            // An empty or null appId sends to the SDK's default instance; any other value selects
            // the instance for that app id.
            if (TextUtils.isEmpty(appId)) {
                BelugaBoostAnalytics.getInstance().trackEvent(category, action, label, value);
            } else {
                BelugaBoostAnalytics.getInstance(appId).trackEvent(category, action, label, value);
            }
        }
    }

    public void trackOnCreate(Context context) {
        BelugaBoostAnalytics.getInstance().onCreate(context);
    }

    public void trackOnResume(Context context) {
        BelugaBoostAnalytics.getInstance().onResume(context);
    }

    public void trackOnPause(Context context) {
        BelugaBoostAnalytics.getInstance().onPause(context);
    }

    public static enum Priority {
        Critical, Normal
    }

    public void trackEvent(String appId, String category, String action, String label, int value,
            Priority priority) {
        track(appId, category, action, label, value, priority);
    }
}
