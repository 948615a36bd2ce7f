/*
 * Stand-in for the host browser's add-on SDK (it can't be had here): what the host calls on an
 * extension that sits in its add-on bar.
 */
package com.mimeren.browser.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IAddonBarExtention {
    String TYPE_NAME = "IAddonBarExtention";

    Drawable getAddonBarIcon();

    /** The host hands in its own context; an extension without this form shows its plain icon. */
    default Drawable getAddonBarIcon(Context context) {
        return getAddonBarIcon();
    }

    String getAddonBarTitle();

    void onAddonClick(Context context);

    boolean wantToShowInAddonBar();
}
