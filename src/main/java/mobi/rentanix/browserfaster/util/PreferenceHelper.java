/*
 * Picks how SharedPreferences edits are written: on API 9 and later through the asynchronous
 * apply, and before that through the blocking commit. The choice is made on the first getInstance
 * call and then reused.
 */
package mobi.rentanix.browserfaster.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

public abstract class PreferenceHelper {
    private static PreferenceHelper sHelper;

    public static PreferenceHelper getInstance() {
        if (sHelper == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                sHelper = new NewPreferenceHelper();
            } else {
                sHelper = new OlderPreferenceHelper();
            }
        }
        return sHelper;
    }

    public abstract void save(SharedPreferences.Editor editor);

    private static class NewPreferenceHelper extends PreferenceHelper {
        @Override
        @SuppressLint("NewApi")
        public void save(SharedPreferences.Editor editor) {
            // apply returns at once and writes to disk in the background, so no success result is
            // available.
            editor.apply();
        }
    }

    private static class OlderPreferenceHelper extends PreferenceHelper {
        @Override
        public void save(SharedPreferences.Editor editor) {
            editor.commit();
        }
    }
}
