/*
 * Stand-in for the host browser's add-on SDK (it can't be had here). In the host, the context an
 * extension gets is its own package's context inside the host's process, so the host's context is
 * that context's application context; the tab manager hands that one on.
 */
package com.mimeren.browser.extensions;

import android.content.Context;

public class BaseExtension {
    private final TabManager mTabManager;

    public BaseExtension(Context context) {
        mTabManager = new TabManager(context.getApplicationContext());
    }

    public TabManager getTabManager() {
        return mTabManager;
    }

    public static class TabManager {
        private final Context mHostContext;

        TabManager(Context hostContext) {
            mHostContext = hostContext;
        }

        public Context getContext() {
            return mHostContext;
        }
    }
}
