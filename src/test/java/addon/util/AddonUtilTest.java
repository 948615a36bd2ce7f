/*
 * Checks the package helpers against packages installed in Robolectric's package manager: which
 * host package names and versions count as supported or addon qualified, the market link and
 * config-changed action each name maps to, and the stored settings with their defaults. Each test
 * installs what it needs through install, so results depend only on packages added in that test.
 */
package addon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddonUtilTest {
    /**
     * Registers a package in the shadow package manager with only a name and a version code set,
     * so a host can be made to look installed at a given version.
     */
    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void openPlatformSupportStartsAtEachHostsOwnVersion() {
        assertTrue(DolphinPackageUtils.isDolphinOpenPlatformSupported("mobi.rentanix.TunnyBrowser", 150));
        assertFalse(DolphinPackageUtils.isDolphinOpenPlatformSupported("mobi.rentanix.TunnyBrowser", 149));
        assertTrue(DolphinPackageUtils.isDolphinOpenPlatformSupported("com.mimeren.browser.cn", 71));
        assertFalse(DolphinPackageUtils.isDolphinOpenPlatformSupported("com.mimeren.browser.cn", 70));
        assertTrue(DolphinPackageUtils.isDolphinOpenPlatformSupported("com.mimeren.browser.lab.en", 1));
        assertFalse(DolphinPackageUtils.isDolphinOpenPlatformSupported("com.example.browser", 1000));
    }

    @Test
    public void installedHostsAreFoundByNameWithTheirAddonQualifiedVersion() {
        install("mobi.rentanix.TunnyBrowser", 124);
        install("com.mimeren.browser.cn", 57);
        install("com.mimeren.browser.lab.en", 500);
        install("com.example.browser", 500);
        Map<String, DolphinPackageUtils.DolphinPackageInfo> hosts =
                DolphinPackageUtils.getInstalledDolphinPackages(RuntimeEnvironment.getApplication());
        // Four packages are installed but com.example.browser is left out, so three remain; being
        // found does not make a host addon qualified, as version 57 and the lab build at 500 both
        // show.
        assertEquals(3, hosts.size());
        assertTrue(hosts.get("mobi.rentanix.TunnyBrowser").isAddonQualifiedVersion());
        assertEquals(57, hosts.get("com.mimeren.browser.cn").getVersionCode());
        assertFalse(hosts.get("com.mimeren.browser.cn").isAddonQualifiedVersion());
        assertFalse(hosts.get("com.mimeren.browser.lab.en").isAddonQualifiedVersion());
    }

    @Test
    public void marketUrlAndConfigChangedActionByPackageName() {
        assertEquals("market://details?id=com.mimeren.browser.cn", DolphinPackageUtils.generateMarketUrl("com.mimeren.browser.cn"));
        // A null package name gives a null link rather than a link with an empty id.
        assertNull(DolphinPackageUtils.generateMarketUrl(null));
        assertEquals("mobi.rentanix.action.extension_config_changed",
                DolphinPackageUtils.getConfigChangedAction("com.mimeren.browser.android.kr"));
        assertNull(DolphinPackageUtils.getConfigChangedAction("com.mimeren.browser.lab.en"));
    }

    @Test
    public void savedPackagesArePositionsInTheGivenListAndSettingsHaveDefaults() {
        SharePreferenceManager preferences = new SharePreferenceManager(RuntimeEnvironment.getApplication());
        assertEquals(0, preferences.getDialogOptionSetting());
        assertEquals("empty", preferences.getAliveApps());
        preferences.setDialogOptionSetting(1);
        assertEquals(1, preferences.getDialogOptionSetting());

        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (String name : new String[] {"com.a.x", "com.b.y", "com.c.z"}) {
            apps.add(new ApplicationInfo());
            apps.get(apps.size() - 1).packageName = name;
        }
        // The stored string names com.c.z and com.a.x, so getSavedPackageHashset answers with
        // their positions 2 and 0 in apps, not with the names; com.b.y at position 1 is absent.
        preferences.saveAliveApps("com.c.zwahahacom.a.x");
        Set<Integer> saved = new PackageNameManger(RuntimeEnvironment.getApplication(), preferences, null)
                .getSavedPackageHashset(apps);
        assertEquals(new HashSet<Integer>(Arrays.asList(0, 2)), saved);
    }
}
