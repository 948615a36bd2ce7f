/*
 * Exercises the add-on entry points on a fresh Phone where three ordinary apps and
 * com.android.phone, installed with the third argument true, all run. The tests cover the
 * extension's bar icon and clicks, the app list with its white list saved in the while_list
 * preferences, the settings that decide whether the bar entry shows and whether a bar click opens
 * the list or stops apps at once, the download prompt and the legacy extension. Phone.stopped
 * keeps every stop in order across a test, which is why later checks include earlier stops.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import addon.client.BrowseFastActivity;
import addon.client.SettingsActivity;
import addon.extension.BrowseFasterExtension;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import mobi.rentanix.TunnyBrowser.BrowserActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class AddonTest {
    @Before
    public void setUp() {
        Phone.newPhone();
        for (String app : new String[] {"com.example.game", "com.example.chat", "com.example.notes"}) {
            Phone.install(app, 1, false);
        }
        Phone.install("com.android.phone", 1, true);
        Phone.run("com.example.game", "com.example.chat", "com.example.notes", "com.android.phone");
    }

    /**
     * Takes the next started intent and fails unless it targets the given activity, returning it
     * for further checks.
     */
    private static Intent started(Class<?> activity) {
        Intent intent = Phone.nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void browseFasterExtensionIconFollowsHostAndClicksOpenAppListAndAbout() {
        // The bar icon follows the host version at each call: 150 gives the current icon and 149
        // the legacy one, without building a new extension.
        Phone.install("mobi.rentanix.TunnyBrowser", 150, false);
        BrowseFasterExtension extension = new BrowseFasterExtension(Phone.addonContextInHost());
        assertEquals("Browse Faster", extension.getAddonBarTitle());
        assertEquals(Phone.app().getString(R.string.short_description), extension.getExtensionDescription());
        assertEquals(R.drawable.ic_addonbar, Phone.resourceOf(extension.getAddonBarIcon()));
        Phone.install("mobi.rentanix.TunnyBrowser", 149, false);
        assertEquals(R.drawable.ic_addonbar_legacy, Phone.resourceOf(extension.getAddonBarIcon()));
        assertTrue(extension.wantToShowInAddonBar());

        extension.onAddonClick(Phone.app());
        // onAddonClick is handed the application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started(BrowseFastActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        extension.onExtensionClick(Phone.app());
        started(About.class);
    }

    private static CheckBox row(ListView list, int position) {
        // Builds a new row view for the position with no view to reuse, so the checkbox shows the
        // adapter's own state.
        return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkbox_selected);
    }

    private static HashSet<String> savedWhiteList() throws Exception {
        // The white list is stored as a JSON array of package names under the key white_list.
        JSONArray saved = new JSONArray(Phone.app().getSharedPreferences("while_list", 0).getString("white_list", null));
        HashSet<String> names = new HashSet<String>();
        for (int i = 0; i < saved.length(); i++) {
            names.add(saved.getString(i));
        }
        return names;
    }

    @Test
    public void appListKeepsWhiteListUncheckedAndKillStopsCheckedApps() throws Exception {
        Phone.app().getSharedPreferences("while_list", 0).edit().putString("white_list", "[\"com.example.chat\"]").commit();
        BrowseFastActivity activity = Robolectric.buildActivity(BrowseFastActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_apps);
        // Four apps run but com.android.phone is not listed, leaving three rows; only the
        // white-listed chat app starts unchecked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(row(list, 0).isChecked(), row(list, 1).isChecked(),
                row(list, 2).isChecked()));
        // Unchecking the game puts it on the white list at kill time, so the saved list becomes
        // game plus chat and only notes is stopped.
        row(list, 0).setChecked(false);
        activity.findViewById(R.id.button_kill_apps).performClick();
        assertEquals(new HashSet<String>(Arrays.asList("com.example.game", "com.example.chat")), savedWhiteList());
        assertTrue(activity.isFinishing());
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The selected apps were stopped.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("com.example.notes"), Phone.stopped);

        activity = Robolectric.buildActivity(BrowseFastActivity.class).setup().get();
        activity.findViewById(R.id.text_select_all).performClick();
        activity.findViewById(R.id.button_kill_apps).performClick();
        assertTrue(savedWhiteList().isEmpty());
        // Select all checks every row, so the white list is emptied and all three listed apps are
        // stopped after the earlier notes stop, making four entries in total.
        Phone.waitFor(() -> Phone.stopped.size() == 4);
        assertEquals(Arrays.asList("com.example.notes", "com.example.game", "com.example.chat", "com.example.notes"),
                Phone.stopped);
    }

    @Test
    public void badWhiteListChecksEveryAppAndNoCheckedAppToasts() {
        // The stored array lacks its closing bracket; the list then treats nothing as white-listed
        // and checks every row.
        Phone.app().getSharedPreferences("while_list", 0).edit().putString("white_list", "[\"com.example.chat\"").commit();
        BrowseFastActivity activity = Robolectric.buildActivity(BrowseFastActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_apps);
        for (int i = 0; i < 3; i++) {
            assertTrue(row(list, i).isChecked());
            row(list, i).setChecked(false);
        }
        activity.findViewById(R.id.button_kill_apps).performClick();
        assertEquals("No app is selected.", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.stopped.isEmpty());
    }

    @Test
    public void pinToBarChangeIsCommittedBroadcastAndFollowedByTheExtension() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first settings row is pin_to_bar: turning it off commits false and broadcasts the
        // config-changed action with this add-on's package as data, and a new extension then stays
        // off the bar.
        shadowOf(activity.getListView()).performItemClick(0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pin_to_bar", true));
        List<Intent> broadcasts = shadowOf(Phone.app()).getBroadcastIntents();
        assertEquals("mobi.rentanix.action.extension_config_changed", broadcasts.get(0).getAction());
        assertEquals("package:mobi.rentanix.browserfaster", broadcasts.get(0).getDataString());
        assertFalse(new BrowseFasterExtension(Phone.addonContextInHost()).wantToShowInAddonBar());

        shadowOf(activity.getListView()).performItemClick(1);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_dialog", true));
        // The second row, show_dialog, is saved without a further broadcast, so the count stays at
        // one.
        assertEquals(1, shadowOf(Phone.app()).getBroadcastIntents().size());
    }

    @Test
    public void showDialogOffMakesTheBarClickStopTheAppsOutsideTheWhiteList() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity.getListView()).performItemClick(1);
        Phone.app().getSharedPreferences("while_list", 0).edit().putString("white_list", "[\"com.example.chat\"]").commit();
        // With show_dialog off the bar click opens nothing and at once stops every listed app
        // outside the white list: game and notes, not chat or the phone process.
        new BrowseFasterExtension(Phone.addonContextInHost()).onAddonClick(Phone.app());
        assertNull(Phone.nextStarted());
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The selected apps were stopped.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("com.example.game", "com.example.notes"), Phone.stopped);
    }

    @Test
    public void addonDownloadPromptTracksLaunchAndItsLinkOpensTheDownloadUrl() {
        addon.client.DownloadActivity activity = Robolectric.buildActivity(addon.client.DownloadActivity.class).setup().get();
        TextView textView = (TextView) activity.findViewById(R.id.text_download);
        Spanned text = (Spanned) textView.getText();
        // The first clickable span in the prompt is the download link.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Download Tunny Browser", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(textView);
        assertEquals("market://details?id=mobi.rentanix.TunnyBrowser", Phone.nextStarted().getDataString());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("GoogleAnalyticsTracker");
        // Indexes count back from the end of the tracker log, so entries logged before this
        // activity ran don't shift them.
        assertEquals("trackEvent Web2PDF Download launch 0", events.get(events.size() - 4).msg);
        assertEquals("trackEvent Web2PDF Download market 1", events.get(events.size() - 2).msg);
    }

    @Test
    public void browseFasterAddonOpensBoostAndMainScreen() {
        BrowseFasterAddon addon = new BrowseFasterAddon(Phone.addonContextInHost());
        assertEquals("Browse Faster", addon.getAddonBarTitle());
        assertEquals(R.drawable.ic_browse_faster_new, Phone.resourceOf(addon.getAddonBarIcon(Phone.app())));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // From the host browser activity, onAddonClick opens the boost screen and onExtensionClick
        // the main screen.
        addon.onAddonClick(browser);
        started(BrowseFasterActivity.class);
        addon.onExtensionClick(browser);
        started(MainActivity.class);
    }

    @Test
    public void legacyExtensionShowsMiddlePageStopsRunningAppsAndToasts() throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        Extension extension = new Extension(browser);
        assertEquals(R.drawable.browse_faster, Phone.resourceOf(extension.getAddonBarIcon(browser)));
        assertTrue(extension.wantToShowInAddonBar(browser));
        extension.onAddonClick(browser);
        // The legacy click first shows the browser's middle page, seen here through the
        // BrowserActivity log, then stops the three ordinary apps off the main thread and toasts,
        // hence the wait.
        assertEquals("showMiddlePageView(true)", ShadowLog.getLogsForTag("BrowserActivity").get(0).msg);
        Phone.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Kill successful.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("com.example.game", "com.example.chat", "com.example.notes"), Phone.stopped);

        // With stops refused the same click ends in the failure toast; counting shown toasts tells
        // this second toast from the first.
        Phone.refuseStops = true;
        extension.onAddonClick(browser);
        Phone.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Kill failed.", ShadowToast.getTextOfLatestToast());

        // The legacy extension reads its bar setting from the default preferences under the key
        // add to bar.
        PreferenceManager.getDefaultSharedPreferences(browser).edit().putBoolean("add to bar", false).commit();
        assertFalse(extension.wantToShowInAddonBar(browser));
    }
}
