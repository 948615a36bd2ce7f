/*
 * Declares one extension, BrowseFasterExtension, for the hosts "DolphinHD,DolphinHDCN", with two
 * type names and bounds 0 and Integer.MAX_VALUE.
 */
package mobi.rentanix.browserfaster;

import addon.extension.BrowseFasterExtension;

import com.mimeren.browser.extensions.ExtensionInfo;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;

public final class AddonConfig {
	
	private AddonConfig() {
		
	}
	
    private static final ExtensionInfo[] sExtensionInfos = new ExtensionInfo[] {
    	new ExtensionInfo(
            "DolphinHD,DolphinHDCN",
            BrowseFasterExtension.class.getName(),
            new String[]{IAddonBarExtention.TYPE_NAME, IBaseExtension.TYPE_NAME},
            0, 
            Integer.MAX_VALUE),
        };

    /**
     * Returns the shared array itself, so a caller's edits change what later calls see.
     */
    public static ExtensionInfo[] getAllExtensionInfo() {
    	return sExtensionInfos;
    }
}
