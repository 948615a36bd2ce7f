/*
 * Stand-in for the host browser's main screen (Tunny Browser can't be had here): the one call
 * the legacy extension makes on it.
 */
package mobi.rentanix.TunnyBrowser;

import android.app.Activity;
import android.util.Log;

public class BrowserActivity extends Activity {
    public void showMiddlePageView(boolean show) {
        Log.d("BrowserActivity", "showMiddlePageView(" + show + ")");
    }
}
