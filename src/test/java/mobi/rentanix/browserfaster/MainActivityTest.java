/*
 * Checks where MainActivity sends the user. On a first launch with no browser installed it starts
 * DownloadActivity and finishes. Otherwise it starts BrowseFasterActivity, flagged as launched
 * from other when the browser is present. When opened from the browser it stays, shows the version
 * and closes on back.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mobi.rentanix.browserfaster.util.RatingManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Phone.newPhone();
    }

    @Test
    public void firstLaunchWithoutBrowserOpensDownloadPrompt() {
        // Phone.newPhone() nulls the RatingManager singleton, so a fresh one reports the first
        // launch here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DownloadActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchOrBrowserInstalledOpensBoostAsLaunchedFromOther() {
        // The flag is set on the same singleton that MainActivity reads, before the activity is
        // built.
        RatingManager.getInstance(Phone.app()).setFirstLaunch(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(BrowseFasterActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());

        RatingManager.getInstance(Phone.app()).setFirstLaunch(true);
        // With the browser installed, a first launch goes to the boost screen instead of the
        // download prompt.
        Phone.install("mobi.rentanix.TunnyBrowser", 200, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = Phone.nextStarted();
        assertEquals(BrowseFasterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_launched_from_other", false));
    }

    @Test
    public void launchedFromBrowserShowsVersionAndBackCloses() {
        // The is_launched_from_browser extra keeps MainActivity open instead of forwarding to
        // another screen.
        Intent intent = new Intent(Phone.app(), MainActivity.class).putExtra("is_launched_from_browser", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.version_description)).getText().toString());
        activity.findViewById(R.id.back_to_dolphin).performClick();
        assertTrue(activity.isFinishing());
    }
}
