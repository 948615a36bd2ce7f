/*
 * Implements the host browser's extension interfaces for the app-stopping add-on. Both settings
 * are read from the default shared preferences under keys loaded from resources in the
 * constructor. The white list comes from the same private preference file and JSON key that
 * BrowseFastActivity writes. When the dialog setting is off, onAddonClick filters TaskManager's
 * running apps through that white list and hands the rest to KillAppsTask, which stops them off
 * the UI thread and reports with a toast.
 */
package addon.extension;

import addon.client.BrowseFastActivity;
import addon.util.DolphinPackageUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.mimeren.browser.extensions.BaseExtension;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.rentanix.browserfaster.About;
import mobi.rentanix.browserfaster.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Add-on bar entry for the host browser. Tapping it opens BrowseFastActivity, or, when the
 * show-dialog setting is off, stops the running apps outside the white list at once. The pin-to-bar
 * setting controls whether it is shown.
 */
public class BrowseFasterExtension implements IAddonBarExtention, IBaseExtension {

    private static final String TAG = BrowseFasterExtension.class.getSimpleName();

    private BaseExtension mBaseExtension;

    /**
     * Must match BrowseFastActivity's file name and key so that both read the one stored white
     * list.
     */
    private static final String PREF_FILE_NAME = "while_list";
    private static final String PREF_ITEM_WHITE_LIST = "white_list";

    private Context mAddonContext;

    /**
     * Loaded from the same string resources that SettingsActivity uses, so both refer to the same
     * preference entries.
     */
    private String mPinToBarPrefKey;
    private String mShowDialogPrefKey;

    public static final int VERSION_CODE_DOP_QUALIFIED_HD_EN = 150;
    
    public BrowseFasterExtension(Context aContext) {
        
        // loadResources reads from its argument, so it does not depend on mAddonContext being
        // assigned first.
        mBaseExtension = new BaseExtension(aContext);
        loadResources(aContext);
        mAddonContext = aContext;

    }

    @Override
    public Drawable getAddonBarIcon(Context context) {
        
        PackageManager packageManager = context.getPackageManager();
        // Looks up the host's package, taken from the tab manager's context, not the add-on's own
        // package.
        String packageName = mBaseExtension.getTabManager().getContext().getPackageName();
        PackageInfo packageInfo = null;
        try {
            // If the host package is not found, packageInfo stays null and the legacy icon is
            // returned.
            packageInfo = packageManager.getPackageInfo( packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the legacy icon below
        }
        // The newer icon is used only when the platform check accepts this host package name and
        // version code.
        if (packageInfo != null
                && DolphinPackageUtils.isDolphinOpenPlatformSupported(packageInfo.packageName, packageInfo.versionCode)) {
            return mAddonContext.getResources().getDrawable(R.drawable.ic_addonbar);
        }
        return mAddonContext.getResources().getDrawable(R.drawable.ic_addonbar_legacy);
    }

    @Override
    public String getAddonBarTitle() {
        return mAddonContext.getResources().getString(R.string.app_name);
    }

    @Override
    public void onAddonClick(Context aContext) {
        // With show-dialog off, the apps are stopped directly with no screen; a preference that
        // was never set counts as on.
        if (!shouldShowDialog()) {
            HashSet<String> whiteList = getWhiteList();
            List<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();
            for (ApplicationInfo appInfo : TaskManager.getRunningAppList(mAddonContext)) {
                // Example: with a, b and c running and a white list of {b}, the kill list is a and
                // c.
                if (!whiteList.contains(appInfo.packageName)) {
                    appList.add(appInfo);
                }
            }
            killApps(appList);
            return;
        }
        Intent intent = new Intent(mAddonContext, BrowseFastActivity.class);
        // NEW_TASK lets the start succeed from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aContext.startActivity(intent); 
    }

    @Override
    public boolean wantToShowInAddonBar() {

        // Defaults to true, so the entry stays on the bar until pin-to-bar is unchecked.
        return PreferenceManager.getDefaultSharedPreferences(mAddonContext).getBoolean(mPinToBarPrefKey, true);
    }

    @Override
    public void onCreateHandler() {
        
    }

    @Override
    public CharSequence getExtensionDescription() {
        return mAddonContext.getResources().getString(R.string.short_description);
    }

    @Override
    public Drawable getExtensionIcon() {
        return mAddonContext.getResources().getDrawable(R.drawable.ic_launcher);
    }

    @Override
    public CharSequence getExtensionTitle() {
        return mAddonContext.getResources().getString(R.string.app_name);
    }

    @Override
    public void onDisable() {
        
    }

    @Override
    public void onEnable() {
        
    }

    @Override
    public boolean onExtensionClick(Context arg0) {
        
        Intent intent = new Intent(mAddonContext, About.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAddonContext.startActivity(intent);
        return false;
    }

    @Override
    public void refreshConfig() {
        
    }

    private void loadResources(Context aContext) {
        
        mPinToBarPrefKey = aContext.getResources().getString(R.string.pref_key_pin_to_bar);
        mShowDialogPrefKey = aContext.getResources().getString(R.string.pref_key_show_dialog);
    }

    private void killApps(List<ApplicationInfo> aAppList) {
        new KillAppsTask(aAppList).execute((Void[])null);
    }

    private void persistWhiteList(Set<String> aWhiteSet) {
        
        SharedPreferences sp = mAddonContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        
        JSONArray jsonArray = new JSONArray();
        for (String pname : aWhiteSet) {
            jsonArray.put(pname);
        }
        
        editor.putString(PREF_ITEM_WHITE_LIST, jsonArray.toString());
        editor.commit();

    }

    /**
     * A missing entry reads as an empty JSON array; on malformed JSON the set keeps whatever was
     * parsed before the error.
     */
    private HashSet<String> getWhiteList() {

        HashSet<String> apps = new HashSet<String>();
        SharedPreferences sp = mAddonContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        String whiteList = sp.getString(PREF_ITEM_WHITE_LIST, "[]");
        
        try {
            JSONArray jsonArray = new JSONArray(whiteList);
            for (int i = 0; i<jsonArray.length(); i++) {
                apps.add(jsonArray.getString(i));
            }
            
            return apps;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return apps;
    }
    
    private boolean shouldShowDialog() {
        
        return PreferenceManager.getDefaultSharedPreferences(mAddonContext).getBoolean(mShowDialogPrefKey, true);
    }

    private class KillAppsTask extends AsyncTask<Void, Void, Boolean> {

        private List<ApplicationInfo> mAppList;

        private KillAppsTask(List<ApplicationInfo> aAppList) {
            mAppList = aAppList;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean success = true;
            
            // The loop breaks at the first exception, so the result is false and the remaining
            // packages are not processed.
            for (int i = 0; i < mAppList.size(); i++) {
                try {
                    ActivityManager am = (ActivityManager) mAddonContext.getSystemService(Context.ACTIVITY_SERVICE);
                    am.restartPackage(mAppList.get(i).packageName);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    success = false;
                    break;
                }

            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                // Uses the add-on context because no activity is shown on the direct-kill path.
                Toast.makeText(mAddonContext, R.string.toast_kill_succeeded, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mAddonContext, R.string.toast_kill_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }

    @Override
    public Drawable getAddonBarIcon() {
        return getAddonBarIcon(mAddonContext);
    }
}
