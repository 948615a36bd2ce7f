/*
 * Starts the app under Robolectric with the Phone shadow and prints the visible text of the screen
 * it opens. It installs Tunny Browser and three apps and marks two of them as running. It then
 * builds the activity named by the app's launch intent, takes the intent that Phone.nextStarted()
 * reports, and builds that activity too. After a pause and a run of the main looper, it walks the
 * view tree of that activity and of the latest showing dialog.
 */
package mobi.rentanix.browserfaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone does and prints what it shows: mvn -q test -Dtest=Start
 * The phone has Tunny Browser and three apps installed; two of them run in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class Start {
    @Test
    public void start() throws Exception {
        Phone.newPhone();
        Phone.install("mobi.rentanix.TunnyBrowser", 200, false);
        for (String app : new String[] {"com.example.game", "com.example.chat", "com.example.music"}) {
            Phone.install(app, 1, false);
        }
        Phone.run("com.example.game", "com.example.chat");
        System.out.println("Application: " + Phone.app().getClass().getName());

        // The launcher class comes from the package manager rather than being named here, so the
        // test follows whatever the manifest declares as the launcher.
        Intent launch = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        // The launcher is expected to hand off to another activity, so the screen that gets
        // printed is the one it started, not the launcher itself.
        Intent next = Phone.nextStarted();
        System.out.println("Launcher " + launch.getComponent().getShortClassName() + " started "
                + next.getComponent().getShortClassName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The pause gives work started by the screen time to post back; idle() then runs every
        // task already queued on the main looper, so posted views and dialogs exist before
        // printing.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen:");
        print(screen.getWindow().getDecorView());
        // This is null when no dialog was ever created. A dismissed dialog can still be the latest
        // one, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the tree depth first. Any view that is not VISIBLE (INVISIBLE or GONE) is skipped
     * together with all of its children. Each non-empty TextView, buttons included, prints its
     * text indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
