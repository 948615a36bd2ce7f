/*
 * Exposes this package to a host app as an add-on bar entry and an extension, loading title and
 * icon from the add-on's own context and opening a screen on click. The bar click starts
 * BrowseFasterActivity, while the extension click starts MainActivity in a new task. The lifecycle
 * hooks and refreshConfig do nothing, and the description is null.
 */
package mobi.rentanix.browserfaster;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.mimeren.browser.annotation.KeepAll;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;

@KeepAll
public class BrowseFasterAddon implements IBaseExtension, IAddonBarExtention {
    
    private static final String TAG = "BrowseFasterAddon";
    
    /**
     * Context of this package; resources and activity classes are resolved against it rather than
     * against the host's context.
     */
    private Context mAddonContext;
    
    public BrowseFasterAddon(Context context) {
        this.mAddonContext = context;
    }
    
    public Drawable getAddonBarIcon() {
        return mAddonContext.getResources().getDrawable(R.drawable.ic_browse_faster_new);
    }

    /**
     * The component is set from mAddonContext but started through the caller's context, without
     * adding FLAG_ACTIVITY_NEW_TASK.
     */
    public void onAddonClick(Context context) {
        Log.d(TAG, "AddonClicked");
        Intent intent = new Intent();
        intent.setClass(mAddonContext, BrowseFasterActivity.class);
        context.startActivity(intent);
    }

    public boolean wantToShowInAddonBar() {
        return true;
    }
    
    public String getAddonBarTitle() {
        return mAddonContext.getResources().getString(R.string.dolphin_browse_faster);
    }
    public void refreshConfig() {
        
    }
    public void onCreateHandler() {
        
    }
    public void onEnable() {
        
    }
    public void onDisable() {
        
    }
    
    @SuppressWarnings("deprecation")
	public CharSequence getExtensionTitle() {
        return mAddonContext.getResources().getString(R.string.dolphin_browse_faster);
    }
   
    public CharSequence getExtensionDescription() {
        
        return null;
    }
    
    @SuppressWarnings("deprecation")
	public Drawable getExtensionIcon() {
        return mAddonContext.getResources().getDrawable(R.drawable.ic_browse_faster_new);
    }
  
    public boolean onExtensionClick(Context context) {
        // No IS_LAUNCHED_FROM_BROWSER extra is set, so MainActivity takes its redirect branch.
        Intent intent = new Intent(mAddonContext, MainActivity.class);
        // The add-on context is no Activity, which requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAddonContext.startActivity(intent);
        return true;
    }
}
