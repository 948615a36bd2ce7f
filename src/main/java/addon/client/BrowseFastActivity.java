/*
 * Shows the running apps from TaskManager in a checkable list and stops the checked ones when the
 * kill button is tapped. The unchecked packages form a white list, stored as a JSON array string
 * in private preferences. setupViews reads that list and hands it to AppAdapter, which edits the
 * same set as boxes are toggled. On the kill button the set is saved first, then the adapter's
 * selection is stopped by KillAppsTask off the UI thread, and the activity finishes without
 * waiting for the result.
 */
package addon.client;

import addon.client.adapter.AppAdapter;
import addon.extension.TaskManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.rentanix.browserfaster.R;

import org.json.JSONArray;
import org.json.JSONException;

public class BrowseFastActivity extends Activity implements View.OnClickListener {

    private static final String TAG = BrowseFastActivity.class.getSimpleName();

    /**
     * Same file name and key as BrowseFasterExtension uses, so a white list saved here also
     * filters the direct kill started from the add-on bar.
     */
    private static final String PREF_FILE_NAME = "while_list";
    private static final String PREF_ITEM_WHITE_LIST = "white_list";
    
    private AppAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.activity_browse_fast);

        // Setup apps list
        ListView listApps = (ListView) findViewById(R.id.list_apps);
        Set<String> whiteSet = getWhiteList();

        // The adapter keeps whiteSet by reference, so toggling rows changes this very set.
        mAdapter = new AppAdapter(this, TaskManager.getRunningAppList(this), whiteSet);
        listApps.setAdapter(mAdapter);

        // Setup select all TextView
        TextView selectAllTextView = (TextView)findViewById(R.id.text_select_all);
        selectAllTextView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Emptying the white list makes every row redraw checked, which selects all listed
                // apps.
                mAdapter.clearWhiteList();
                
            }
        });
        findViewById(R.id.button_kill_apps).setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        
        switch(v.getId()) {
        default:
            break;
        case R.id.button_kill_apps:
            // Kill apps
            List<ApplicationInfo> apps = mAdapter.getSelectedApps();
            Set<String> whiteSet = mAdapter.getWhiteSet(); 
            // Saved before the selection is checked, so the user's choice persists even when
            // nothing is selected.
            persistWhiteList(whiteSet);
            if (apps.size() == 0) {
                Toast.makeText(this, R.string.toast_no_apps_selected, Toast.LENGTH_SHORT).show();
            } else {
                killApps(apps);
            }
            // Runs whether or not anything was selected, and does not wait for KillAppsTask to
            // finish.
            finish();
            break;
        }
        
    }

    private HashSet<String> getWhiteList() {

        HashSet<String> apps = new HashSet<String>();
        SharedPreferences sp = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // A missing entry reads as an empty JSON array, so the first run starts with an empty set;
        // a stored ["a.b","c.d"] gives a two-element set.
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
    
    private void killApps(List<ApplicationInfo> aAppList) {
        new KillAppsTask(aAppList).execute((Void[])null);
    }

    private void persistWhiteList(Set<String> aWhiteSet) {
        
        SharedPreferences sp = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        
        JSONArray jsonArray = new JSONArray();
        // HashSet iteration order is unspecified, so the stored array order may differ between
        // saves.
        for (String pname : aWhiteSet) {
            jsonArray.put(pname);
        }
        
        editor.putString(PREF_ITEM_WHITE_LIST, jsonArray.toString());
        editor.commit();

    }

    private class KillAppsTask extends AsyncTask<Void, Void, Boolean> {

        private List<ApplicationInfo> mAppList;

        private KillAppsTask(List<ApplicationInfo> aAppList) {
            mAppList = aAppList;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean success = true;
            
            // Breaks at the first exception, so later packages are not processed: with three apps
            // and a failure on the second, the third is untouched and the result is false.
            for (int i = 0; i < mAppList.size(); i++) {
                try {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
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

            // Runs on the UI thread after doInBackground and picks the toast from its boolean
            // result.
            if (result) {
                Toast.makeText(BrowseFastActivity.this, R.string.toast_kill_succeeded, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BrowseFastActivity.this, R.string.toast_kill_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }
}
