/*
 * Helpers that detect and open another browser package, open market pages for it or for this app,
 * start an email to support, and read this app's version and locale. Every launch goes through
 * ActivityUtils, so a missing target is logged rather than thrown.
 */
package mobi.rentanix.browserfaster.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class CleanFasterUtil {

    public static final String IS_LAUNCHED_FROM_OTHER = "is_launched_from_other";

    public static final String DOLPHIN_JP_PACKAGE = "com.mimeren.browser.android.jp";
    public static final String DOLPHIN_INT_PACKAGE = "mobi.rentanix.TunnyBrowser";
    public static final String BROWSER_MAIN_CLASS_NAME = "mobi.rentanix.TunnyBrowser.BrowserActivity";
    public static final String EMAIL_INFO = "mailto:support@mail.example";
    public static final String FASTER_MARKET_URL = "market://details?id=mobi.rentanix.browserfaster";

    /**
     * Each market URL carries the install referrer as one percent-encoded query value; the
     * variants differ only in their utm_medium and utm_campaign parts.
     */
    public static final String JP_MARKET_URL = "market://details?id=com.mimeren.browser.android.jp"
            + "&referrer=channel_id%3dclean_faster%26utm_source%3dclean_faster%26utm_medium%3dinstall_btn%26utm_campaign"; // jp
    public static final String INT_MARKET_URL = "market://details?id=mobi.rentanix.TunnyBrowser"
            + "&referrer=channel_id%3dclean_faster%26utm_source%3dclean_faster%26utm_medium%3dinstall_btn%26utm_campaign";
    public static final String TEXT_MARKET_URL = "market://details?id=mobi.rentanix.TunnyBrowser"
            + "&referrer=channel_id%3dclean_faster%26utm_source%3dclean_faster%26utm_medium%3ddolphin_browser_txt%26utm_campaign%3ddolphin_browser_txt";
    public static final String ICON_MARKET_URL = "market://details?id=mobi.rentanix.TunnyBrowser"
            + "&referrer=channel_id%3dclean_faster%26utm_source%3dclean_faster%26utm_medium%3ddolphin_icon%26utm_campaign%3ddolphin_icon";
    public static final String INSTALL_BTN_MARKET_URL = "market://details?id=mobi.rentanix.TunnyBrowser"
            + "&referrer=channel_id%3dclean_faster%26utm_source%3dclean_faster%26utm_medium%3dinstall_btn%26utm_campaign%3dinstall_btn";

    public static final String LOCALE_JP = "ja_JP";

    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled with their data
                // kept, so those count as existing too.
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isMarketAvailable(Context context, String url) {
        // Returns true when at least one activity can take a browsable VIEW of the URL, such as a
        // store app for a market: link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }

    public static void launchMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets callers pass a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(context, intent);
    }

    public static void launchDolphinBrowser(Context context, String packageName) {
        Intent i = new Intent();
        // The component is explicit: the given package together with the fixed class
        // BROWSER_MAIN_CLASS_NAME. A package without that class gives no launch, only a logged
        // error.
        i.setComponent(new ComponentName(packageName, BROWSER_MAIN_CLASS_NAME));
        ActivityUtils.startActivity(context, i);
    }

    public static void launchEmail(Context context) {
        // SENDTO with a mailto: URI limits resolution to email apps.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse(EMAIL_INFO));
        ActivityUtils.startActivity(context, i);
    }

    public static boolean isJpCurrentLocale() {
        Locale locale = Locale.getDefault();
        // Builds language_country, so ja and JP give ja_JP; a locale with no country gives ja_ and
        // does not match.
        String currentLocale = String.format("%s_%s", locale.getLanguage(), locale.getCountry());
        return LOCALE_JP.equals(currentLocale);
    }

    public static String getMarketUrlByPackageName(String packageName) {
        // Any package other than DOLPHIN_JP_PACKAGE, null included, maps to INT_MARKET_URL.
        String marketUrl = INT_MARKET_URL;
        if (DOLPHIN_JP_PACKAGE.equals(packageName)) {
            marketUrl = JP_MARKET_URL;
        }
        return marketUrl;
    }

    public static String getApkVersionName(Context context) {
        // This value is returned if this app's own package info cannot be read.
        String versionName = "1.0.0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return versionName;
        }
        return versionName;
    }
}
