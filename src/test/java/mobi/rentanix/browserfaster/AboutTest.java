/*
 * Drives the About screen: its one button reads Done or Download depending on the installed
 * browser version, and the menu and back key lead to display settings or close the screen.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class AboutTest {
    @Before
    public void setUp() {
        Phone.newPhone();
    }

    private static Button button(About about) {
        return (Button) about.findViewById(R.id.doneButton);
    }

    @Test
    public void browserFromVersion21IsDoneElseDownloadFromMarket() {
        // 21 gives Done and 20 gives Download, so the line between a usable browser and a market
        // search lies between those two versions.
        Phone.install("mobi.rentanix.TunnyBrowser", 21, false);
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Done", button(about).getText().toString());
        button(about).performClick();
        assertTrue(about.isFinishing());

        Phone.install("mobi.rentanix.TunnyBrowser", 20, false);
        about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Download", button(about).getText().toString());
        button(about).performClick();
        assertEquals("market://search?q=pname:mobi.rentanix.TunnyBrowser", Phone.nextStarted().getDataString());
        assertTrue(about.isFinishing());

        // With activity checking on, Robolectric throws when no activity handles an intent, which
        // acts as a phone without a market app, so the click ends in the toast.
        shadowOf(Phone.app()).checkActivities(true);
        about = Robolectric.buildActivity(About.class).setup().get();
        button(about).performClick();
        assertEquals("Market application donot installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsItemOpensDisplaySettingsAndBackCloses() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        shadowOf(about).clickMenuItem(R.id.menu_settings);
        assertEquals(DisplayActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
        // The back key alone finishes the screen; no button press is needed.
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
    }
}
