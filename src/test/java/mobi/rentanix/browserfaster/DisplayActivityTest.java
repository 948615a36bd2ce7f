/*
 * Checks that the settings screen's "add to bar" checkbox starts checked, and that one click
 * unchecks it, stores false in the default shared preferences and broadcasts a config-changed
 * action whose data URI names this package.
 */
package mobi.rentanix.browserfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    @Test
    public void addToBarIsCheckedByDefaultAndAChangeIsStoredAndBroadcast() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        CheckBoxPreference addToBar = (CheckBoxPreference) activity.getPreferenceScreen().findPreference("add to bar");
        assertTrue(addToBar.isChecked());

        // Position 0 of the preference list view is the checkbox; Robolectric's item click toggles
        // it as a tap would.
        shadowOf(activity.getListView()).performItemClick(0);
        assertFalse(addToBar.isChecked());
        // With a default of true, this read passes only if false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("add to bar", true));
        // Robolectric records each broadcast sent from the application; the first one is the
        // change notice.
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("mobi.rentanix.action.extension_config_changed", broadcasts.get(0).getAction());
        assertEquals("package:mobi.rentanix.browserfaster", broadcasts.get(0).getDataString());
    }
}
