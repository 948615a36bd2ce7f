/*
 * Checks two running-app lists over the same phone: seven user apps and three system apps all
 * running, with the game running twice. The add-on TaskManager and Utilities filter that list
 * differently, and the expected lists fix both the order and the entries each one keeps.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class RunningAppsTest {
    /**
     * Reduces the result to package names so the lists can be compared in order.
     */
    private static List<String> names(List<ApplicationInfo> apps) {
        List<String> names = new ArrayList<String>();
        for (ApplicationInfo app : apps) {
            names.add(app.packageName);
        }
        return names;
    }

    @Test
    public void addonTaskManagerAndUtilitiesDropSystemAppsAndBrowserPackages() {
        Phone.newPhone();
        // Phone.install labels each app by the last segment of its name, so both notes apps get
        // the label "notes".
        String[] user = {"com.example.game", "com.a.notes", "com.b.notes", "mobi.rentanix.TunnyBrowser",
                "com.rentanix.android.DolphinBrowser.Browser", "mobi.rentanix.tools", "com.mimeren.browser.cn"};
        String[] system = {"com.android.browser", "com.android.vending", "com.android.phone"};
        for (String app : user) {
            Phone.install(app, 1, false);
        }
        for (String app : system) {
            Phone.install(app, 1, true);
        }
        List<String> running = new ArrayList<String>(Arrays.asList(user));
        running.addAll(Arrays.asList(system));
        running.add("com.example.game");
        // Each entry becomes a cached process named like its package, with pids from 1000 in list
        // order.
        Phone.run(running.toArray(new String[0]));

        // Kept once per label: the two notes apps share one, the game runs twice.
        assertEquals(Arrays.asList("com.example.game", "com.a.notes", "com.android.browser", "com.android.vending"),
                names(addon.extension.TaskManager.getRunningAppList(Phone.app())));
        // Utilities keeps both notes apps, both game processes and com.mimeren.browser.cn. It
        // drops TunnyBrowser, the DolphinBrowser package, mobi.rentanix.tools and all three system
        // apps.
        assertEquals(Arrays.asList("com.example.game", "com.a.notes", "com.b.notes", "com.mimeren.browser.cn",
                "com.example.game"), names(Utilities.getRunningAppList(Phone.app())));
    }
}
