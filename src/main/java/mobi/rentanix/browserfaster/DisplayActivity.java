/*
 * Builds, in code, a settings screen with one checkbox stored under the key "add to bar", which
 * defaults to checked. Each change is written to the default shared preferences and then announced
 * with a broadcast carrying this add-on's package URI. A listener can use that broadcast to
 * re-read whether the add-on should appear in the add-on bar.
 */
package mobi.rentanix.browserfaster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

public class DisplayActivity extends PreferenceActivity {
	private final String ADD_TO_BAR = "add to bar";
	private static final String ACTION_EXTENSION_CONFIG_CHANGE = "mobi.rentanix.action.extension_config_changed";
	public SharedPreferences sPreferences;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setTitle("Settings");
		sPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		setPreferenceScreen(createPreferenceHierarchy());
	}

	private PreferenceScreen createPreferenceHierarchy() {
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(
				this);
		CheckBoxPreference addAddonBarPref = new CheckBoxPreference(this);

		addAddonBarPref.setKey(ADD_TO_BAR);
		addAddonBarPref.setTitle(R.string.display);
		addAddonBarPref.setSummary(R.string.display_below);

		// Seeds the checkbox from the stored value; with nothing stored it shows checked, which
		// matches the default of true that Extension.wantToShowInAddonBar uses.
		addAddonBarPref.setChecked(sPreferences.getBoolean(
				ADD_TO_BAR, true)); // default checked
		root.addPreference(addAddonBarPref);
		addAddonBarPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						SharedPreferences.Editor editor = sPreferences.edit();
						editor.putBoolean(ADD_TO_BAR,
								((Boolean) newValue).booleanValue());
						// Committed synchronously before the broadcast, so a receiver that reads
						// the preference sees the new value.
						editor.commit();

						notifyConfigChanged();

						// Returning true also lets the checkbox update its own checked state.
						return true;
					}

				});
		return root;
	}

	private void notifyConfigChanged() {
		// The data URI is "package:" plus this add-on's package name, which tells receivers which
		// extension changed.
		Intent intent = new Intent(ACTION_EXTENSION_CONFIG_CHANGE,
				Uri.parse("package:" + Extension.PACKAGE_NAME));
		sendBroadcast(intent);
	}

}
