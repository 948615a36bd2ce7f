/*
 * Stand-in for the host browser's base class of legacy extensions (Tunny Browser can't be had
 * here): the host creates an extension with its own context and calls the abstract members.
 */
package mobi.rentanix.TunnyBrowser.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import mobi.rentanix.TunnyBrowser.BrowserActivity;

public abstract class AbstractExtension {
    private final Context mHostContext;

    public AbstractExtension(Context context) {
        mHostContext = context;
    }

    /** The host has no configuration of its own to read for an extension here. */
    public void refreshConfig(Context context) {
    }

    public Object getSystemService(String name) {
        return mHostContext.getSystemService(name);
    }

    public abstract int onAddonClick(BrowserActivity browserActivity);

    public abstract Drawable getAddonBarIcon(Context context);

    public abstract boolean wantToShowInAddonBar(Context context);
}
