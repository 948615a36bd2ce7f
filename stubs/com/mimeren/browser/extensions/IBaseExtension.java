/*
 * Stand-in for the host browser's add-on SDK (it can't be had here): what the host calls on every
 * extension.
 */
package com.mimeren.browser.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IBaseExtension {
    String TYPE_NAME = "IBaseExtension";

    void onCreateHandler();

    void onEnable();

    void onDisable();

    void refreshConfig();

    CharSequence getExtensionTitle();

    CharSequence getExtensionDescription();

    Drawable getExtensionIcon();

    boolean onExtensionClick(Context context);
}
