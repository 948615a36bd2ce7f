/*
 * Supplies the uninstall watcher base class with this app's version code and with a survey page
 * URL tagged with the app's identity and locale. A single lazily created instance is bound to the
 * application context from AppContext.
 */
package mobi.rentanix.browserfaster.util;

import android.content.Context;
import android.net.Uri;

import com.mimeren.uninstall.watcher.UninstallWatcher;

import java.util.Locale;

public class AppUninstallWatcher extends UninstallWatcher {
    private static final String PACKAGE_NAME_INT = "mobi.rentanix.TunnyBrowser";
    private static final String BASE_URL = "http://survey.app.example/plugin/index.html";
    private static final String APP_TAG = "addon";
    private static volatile AppUninstallWatcher sInstance;

    /**
     * Double-checked locking on the volatile field makes concurrent first calls share one
     * instance.
     */
    public static AppUninstallWatcher getInstance() {
        if (sInstance == null) {
            synchronized (AppUninstallWatcher.class) {
                if (sInstance == null) {
                    sInstance = new AppUninstallWatcher(AppContext.getInstance());
                }
            }
        }
        return sInstance;
    }

    private AppUninstallWatcher(Context context) {
        super(context);
    }

    @Override
    public String getUninstallOpenUrl() {
        // Uri.Builder percent-encodes each value. With a default locale of en_US, the query ends
        // with lc=en_US&tag=addon, after the pn, v and an parameters.
        return Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("pn", PACKAGE_NAME_INT)
                .appendQueryParameter("v", String.valueOf(getVersionCode()))
                .appendQueryParameter("an", AppContext.getInstance().getPackageName())
                .appendQueryParameter("lc", Locale.getDefault().toString())
                .appendQueryParameter("tag", APP_TAG)
                .build().toString();
    }

    @Override
    public int getVersionCode() {
        return PackageUtil.getVersionCode(AppContext.getInstance(),
                AppContext.getInstance().getPackageName());
    }
}
