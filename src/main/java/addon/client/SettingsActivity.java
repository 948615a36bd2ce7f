/*
 * Preference screen for the add-on's pin-to-bar and show-dialog switches, loaded from XML. Both
 * switches report to onPreferenceChange. A change to pin-to-bar is written at once and then
 * announced by a broadcast carrying this package's URI.
 */
package addon.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import mobi.rentanix.browserfaster.R;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener{
    
    private static final String ACTION_EXTENSION_CONFIG_CHANGE = "mobi.rentanix.action.extension_config_changed";
    private CharSequence mPinToBarPrefKey;
    private CharSequence mShowDialogPrefKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupViews, since findPreference looks the switches up by these keys.
        loadResources();
        setupViews();
    }

    public void loadResources() {
        
        mPinToBarPrefKey = getText(R.string.pref_key_pin_to_bar);
        mShowDialogPrefKey = getText(R.string.pref_key_show_dialog);
    }

    private void setupViews() {
        
        addPreferencesFromResource(R.xml.settings);
        CheckBoxPreference pinToBarPreference = (CheckBoxPreference) findPreference(mPinToBarPrefKey);
        pinToBarPreference.setOnPreferenceChangeListener(this);

        CheckBoxPreference showDialogPreference = (CheckBoxPreference) findPreference(mShowDialogPrefKey);
        showDialogPreference.setOnPreferenceChangeListener(this);
        
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences.Editor editor = preference.getEditor();
        // Writing and committing here matters because the framework stores the new value only
        // after this method returns true, which would be after the broadcast. Returning true also
        // lets the framework store show-dialog changes itself.
        if (preference.getKey().equals(mPinToBarPrefKey)) {
            editor.putBoolean(preference.getKey(), (Boolean)newValue);
            editor.commit();
            notifyConfigChanged();
        }
        
        return true;
    }
    
    private void notifyConfigChanged() {
        Intent intent = new Intent(ACTION_EXTENSION_CONFIG_CHANGE, Uri.parse("package:" + getPackageName()));
        sendBroadcast(intent);
    }

}
