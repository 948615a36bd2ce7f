/*
 * Checks the download prompt. Without a market app a click only shows a toast. Once one is
 * installed, the icon, the linked browser name in the text and the install button each start a
 * market: URL tagged with its own medium and campaign, and the page show and each click reach
 * analytics.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class DownloadActivityTest {
    /**
     * Shared prefix of each expected URL: the referrer is percent-encoded (%3d for '=', %26 for
     * '&'), and each click appends its own utm_medium value and campaign.
     */
    private static final String MARKET = "market://details?id=mobi.rentanix.TunnyBrowser&referrer=channel_id%3dclean_faster"
            + "%26utm_source%3dclean_faster%26utm_medium%3d";

    @Before
    public void setUp() {
        Phone.newPhone();
    }

    @Test
    public void iconLinkAndInstallButtonOpenTheirMarketUrlOrToastAndAreTracked() throws Exception {
        Phone.analytics();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        activity.findViewById(R.id.dolphin_icon_image).performClick();
        // Phone.newPhone() installs nothing, so no activity resolves the market: intent and the
        // app shows this toast instead.
        assertEquals("No market app is installed on this phone.", ShadowToast.getTextOfLatestToast());

        // Registers an activity for VIEW intents with the market scheme, so the same click now
        // resolves and is recorded as started.
        Phone.installMarket();
        activity.findViewById(R.id.dolphin_icon_image).performClick();
        assertEquals(MARKET + "dolphin_icon%26utm_campaign%3ddolphin_icon", Phone.nextStarted().getDataString());
        TextView iconText = (TextView) activity.findViewById(R.id.dolphin_icon_text);
        Spanned text = (Spanned) iconText.getText();
        // Only the first clickable span is taken. Its text range must be the browser's name, and
        // onClick is called directly, as a tap on it would.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Tunny Browser", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(iconText);
        assertEquals(MARKET + "dolphin_browser_txt%26utm_campaign%3ddolphin_browser_txt", Phone.nextStarted().getDataString());
        activity.findViewById(R.id.install_dolphin_linearlayout).performClick();
        assertEquals(MARKET + "install_btn%26utm_campaign%3dinstall_btn", Phone.nextStarted().getDataString());

        // contains() is used because the show and click events share the log with start-up events.
        List<String> events = Phone.analytics();
        assertTrue(events.contains("trackEvent null homepage_general show null 1"));
        for (String label : new String[] {"click_dolphin_icon", "click_dolphin_browser_txt", "click_install_dolphin_btn"}) {
            assertTrue(label, events.contains("trackEvent null homepage_general click " + label + " 1"));
        }
    }
}
