/*
 * Finds which entries of a caller's ApplicationInfo list have package names that are stored in
 * preferences. getSavedPackageHashset stores the list in mList, then runs
 * TaskKiller.doInBackground on the caller's thread. That call adds the positions of matching
 * entries to the shared mHashSet.
 */
package addon.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PackageNameManger {
	
	SharePreferenceManager mSharePreferenceManager;
	Context mContext;
	String appString;
	List<ApplicationInfo> mList;
	HashSet<Integer> mHashSet = new HashSet<Integer>(); 
	
	public PackageNameManger(Context context,SharePreferenceManager mSharePreferenceManager,String appString)
	{
		this.mSharePreferenceManager = mSharePreferenceManager;
		this.mContext = context;
		this.appString = appString;
	}
	
	/**
	 * The returned set is the shared field itself, filled before this method returns. Nothing
	 * clears it between calls.
	 */
	public HashSet<Integer> getSavedPackageHashset(List<ApplicationInfo> mList)
	{
		this.mList = mList;
		TaskKiller mKiller = new TaskKiller();
		// Calling doInBackground directly instead of execute makes the scan synchronous, and
		// onPostExecute never runs.
		mKiller.doInBackground(mContext);
		
		return mHashSet;
	}
	
	class TaskKiller extends AsyncTask<Context, Integer, String> {

		@Override
		protected void onPostExecute(String result) {

		}

		/**
		 * Skips the scan when the stored string is the default "empty" or is blank. Otherwise it
		 * splits the string on "wahaha" and records indices into mList. For example,
		 * "a.bwahahac.d" with mList [c.d, x, a.b] adds 0 and 2.
		 */
		@Override
		protected String doInBackground(Context... paramVarArgs) {
			String appString = mSharePreferenceManager.getAliveApps();
			if (appString.equals("empty") || TextUtils.isEmpty(appString)) {
				return "failed";
			}
			String[] mStrings = appString.split("wahaha");
			
			List<String> appList = new ArrayList<String>();

			int i = 0;

			for (i = 0; i < mStrings.length; i++) {
				appList.add(mStrings[i]);
			}
			
			for (i = 0; i < mList.size(); i++) {
				if (appList.contains(mList.get(i).packageName)) {
					Log.e("PackageNameManger", "" + i + "");
					mHashSet.add(i);
				}
			}
			return "success";
			
		}

	}	
}
