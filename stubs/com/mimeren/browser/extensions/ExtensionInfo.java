/*
 * Stand-in for the host browser's add-on SDK (it can't be had here): the declaration of one
 * extension that a package offers, as AddonConfig builds it and the host reads it back (the host
 * names and version range are not checked here).
 */
package com.mimeren.browser.extensions;

public class ExtensionInfo {
    private final String mClassName;
    private final String[] mTypes;

    public ExtensionInfo(String hostNames, String className, String[] types, int minVersion,
            int maxVersion) {
        mClassName = className;
        mTypes = types;
    }

    public String getClassName() {
        return mClassName;
    }

    public String[] getTypes() {
        return mTypes;
    }
}
