/*
 * Runs each add-on bar extension listed by AddonConfig, then BrowseFasterAddon and the legacy
 * Extension, inside a Robolectric BrowserActivity, and prints each one's title, icon resource
 * name, visibility and the activity each click starts. The add-on gets a context whose application
 * context reports the host's package name, and each click's result is read by popping the next
 * started intent.
 */
package mobi.rentanix.browserfaster;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.mimeren.browser.extensions.ExtensionInfo;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;

import java.util.Arrays;

import mobi.rentanix.TunnyBrowser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the part of Tunny Browser, the host of the add-on, and prints what the add-on shows and
 * starts: mvn -q test -Dtest=Host
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class Host {
    @Test
    public void host() throws Exception {
        Phone.newPhone();
        // The host browser plus two user apps with launcher activities, both then running as
        // cached background processes for the extensions to find.
        Phone.install("mobi.rentanix.TunnyBrowser", 200, false);
        Phone.install("com.example.game", 1, false);
        Phone.install("com.example.chat", 1, false);
        Phone.run("com.example.game", "com.example.chat");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        Context addonContext = Phone.addonContextInHost();

        for (ExtensionInfo info : AddonConfig.getAllExtensionInfo()) {
            // Each listed class needs a public constructor taking a Context; it is built with the
            // add-on context, as the host would build it.
            Object extension = Class.forName(info.getClassName()).getConstructor(Context.class).newInstance(addonContext);
            show(info.getClassName() + " " + Arrays.toString(info.getTypes()), extension, browser);
        }
        show(BrowseFasterAddon.class.getName(), new BrowseFasterAddon(addonContext), browser);

        Extension legacy = new Extension(browser);
        System.out.println(Extension.class.getName() + " (legacy)");
        System.out.println("  icon " + icon(legacy.getAddonBarIcon(browser)) + ", shown " + legacy.wantToShowInAddonBar(browser));
        legacy.onAddonClick(browser);
        // The legacy click reports through a toast that may not be shown yet, so this waits up to
        // about five seconds for one.
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("  host: " + ShadowLog.getLogsForTag("BrowserActivity").get(0).msg);
        // Phone.stopped holds each package that killBackgroundProcesses was asked to stop.
        System.out.println("  add-on click stopped " + Phone.stopped + ", toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void show(String name, Object extension, BrowserActivity browser) {
        IAddonBarExtention bar = (IAddonBarExtention) extension;
        System.out.println(name);
        System.out.println("  title " + bar.getAddonBarTitle() + ", icon " + icon(bar.getAddonBarIcon(browser))
                + ", shown " + bar.wantToShowInAddonBar());
        // Each click is followed at once by started(), so each printed activity belongs to the
        // click just made.
        bar.onAddonClick(browser);
        System.out.println("  add-on click started " + started());
        ((IBaseExtension) extension).onExtensionClick(browser);
        System.out.println("  extension click started " + started());
    }

    private static String icon(Drawable drawable) {
        // Maps the drawable back to the resource id it was loaded from, then to that resource's
        // entry name.
        return Phone.app().getResources().getResourceEntryName(Phone.resourceOf(drawable));
    }

    private static String started() {
        Intent intent = Phone.nextStarted();
        // The started queue is popped, so "nothing" means the click started no activity.
        return intent == null ? "nothing" : intent.getComponent().getClassName();
    }
}
