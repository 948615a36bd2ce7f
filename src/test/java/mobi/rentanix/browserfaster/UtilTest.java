/*
 * Exercises helpers of CleanFasterUtil, ActivityUtils and ToastManager on a fresh Phone.
 * Phone.installMarket() provides an app that opens market links, and the market tests compare
 * behaviour before and after that call. Locale tests change the JVM default locale and put it
 * back, and toast tests read what Robolectric's ShadowToast recorded.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mimeren.browser.extension.manage.ToastManager;

import java.util.Locale;

import mobi.rentanix.browserfaster.util.ActivityUtils;
import mobi.rentanix.browserfaster.util.CleanFasterUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class UtilTest {
    @Before
    public void setUp() {
        Phone.newPhone();
    }

    @Test
    public void marketIsAvailableOnlyWithAnAppThatOpensIt() {
        // Before installMarket nothing resolves the market URL, so the check is false.
        assertFalse(CleanFasterUtil.isMarketAvailable(Phone.app(), CleanFasterUtil.INT_MARKET_URL));
        Phone.installMarket();
        assertTrue(CleanFasterUtil.isMarketAvailable(Phone.app(), CleanFasterUtil.INT_MARKET_URL));
    }

    @Test
    public void japaneseInJapanGetsTheJapaneseBrowserListing() {
        Locale locale = Locale.getDefault();
        // Locale.JAPAN is ja_JP, while Locale.JAPANESE is only the language "ja" with no country.
        // The pair shows that both language and country must be Japanese.
        Locale.setDefault(Locale.JAPAN);
        assertTrue(CleanFasterUtil.isJpCurrentLocale());
        Locale.setDefault(Locale.JAPANESE);
        assertFalse(CleanFasterUtil.isJpCurrentLocale());
        // Restores the default so later tests do not run in a Japanese locale.
        Locale.setDefault(locale);
        assertEquals(CleanFasterUtil.JP_MARKET_URL, CleanFasterUtil.getMarketUrlByPackageName("com.mimeren.browser.android.jp"));
        // A null package name falls back to the international listing.
        assertEquals(CleanFasterUtil.INT_MARKET_URL, CleanFasterUtil.getMarketUrlByPackageName(null));
    }

    @Test
    public void versionNameFallsBackWhenThePackageIsUnknown() {
        assertEquals("1.0", CleanFasterUtil.getApkVersionName(Phone.app()));
        // A package the package manager does not know makes the method return the fallback "1.0.0"
        // instead of the app's own "1.0".
        assertEquals("1.0.0", CleanFasterUtil.getApkVersionName(new ContextWrapper(Phone.app()) {
            @Override
            public String getPackageName() {
                return "com.example.missing";
            }
        }));
    }

    @Test
    public void startingWhatNothingHandlesGivesFalseAndTheToast() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. Otherwise it would accept any intent.
        shadowOf(Phone.app()).checkActivities(true);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an application context rather
        // than an activity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(ActivityUtils.startActivity(Phone.app(), view));
        // The three-argument form also shows the given text as a toast when the start fails.
        assertFalse(ActivityUtils.startActivity(Phone.app(), view, "nothing opens it"));
        assertEquals("nothing opens it", ShadowToast.getTextOfLatestToast());
        Phone.installMarket();
        assertTrue(ActivityUtils.startActivity(Phone.app(), view));
    }

    @Test
    public void newToastTextReplacesTheToastOnScreen() {
        ToastManager manager = ToastManager.getInstance(Phone.app());
        manager.show("first", Toast.LENGTH_SHORT);
        Toast first = ShadowToast.getLatestToast();
        // Showing new text is expected to cancel the toast still on screen. The resource id
        // resolves to "Boost".
        manager.show(R.string.boost, Toast.LENGTH_SHORT);
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("Boost", ShadowToast.getTextOfLatestToast());
    }
}
