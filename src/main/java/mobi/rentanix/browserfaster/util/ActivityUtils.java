/*
 * Starts activities and turns a missing target into a false result instead of an exception, either
 * logging it or showing a toast.
 */
package mobi.rentanix.browserfaster.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class ActivityUtils {
    public static boolean startActivity(final Context context, final Intent intent) {
        boolean result = false;
        try {
            context.startActivity(intent);
            result = true;
        } catch (final ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; other failures from startActivity
            // propagate to the caller.
            Log.e("ActivityUtils", e.getMessage());
        }
        return result;
    }

    public static boolean startActivity(final Context context, final Intent intent,
            String toastText) {
        boolean result = false;
        try {
            context.startActivity(intent);
            result = true;
        } catch (final ActivityNotFoundException e) {
            // The toast is best effort, since makeText can throw, for example on a thread without
            // a looper; the result stays false either way.
            try {
                Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                // a failing toast is ignored
            }
        }
        return result;
    }
}
