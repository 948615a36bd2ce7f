/*
 * A started-only service stub: onBind logs the call and returns null, so binding is refused.
 */
package mobi.rentanix.browserfaster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LiveWallpaperService extends Service {

    private static final String TAG = "WallpaperService";

    @Override
    public IBinder onBind(Intent i) {
        Log.d(TAG, "onBind");
        return null;
    }

}
