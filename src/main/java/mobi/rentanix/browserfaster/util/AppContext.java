package mobi.rentanix.browserfaster.util;

import android.content.Context;

/**
 * Holds the application's context from the start of the process on.
 */
public class AppContext {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getInstance() {
        return sContext;
    }
}
