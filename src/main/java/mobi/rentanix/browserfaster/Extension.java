/*
 * Plugs into the host browser as an add-on-bar extension. The constructor loads the bar icon
 * through a package context for this add-on's own package. wantToShowInAddonBar reads the checkbox
 * that DisplayActivity saves, through that same context. A click shows the browser's middle page
 * view, then starts a TaskKiller that restarts each package returned by
 * Utilities.getRunningAppList and reports the outcome in a toast.
 */
package mobi.rentanix.browserfaster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.List;

import mobi.rentanix.TunnyBrowser.BrowserActivity;
import mobi.rentanix.TunnyBrowser.extensions.AbstractExtension;

public class Extension extends AbstractExtension {
	public Extension(Context context) {
		super(context);
		try {
			// If the package context cannot be created, mAddonContext and mIconAddonBar both stay
			// null, so getAddonBarIcon returns null.
			mAddonContext = context.createPackageContext(
					"mobi.rentanix.browserfaster",
					Context.CONTEXT_IGNORE_SECURITY);
			mIconAddonBar = mAddonContext.getResources().getDrawable(
					R.drawable.browse_faster);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		refreshConfig(context);

	}

	static final String PACKAGE_NAME = "mobi.rentanix.browserfaster";
	private Drawable mIconAddonBar;
	private Context mAddonContext;
	private final String ADD_TO_BAR = "add to bar";
	private Context parentContext;

	public int onAddonClick(BrowserActivity browserActivity) {
		browserActivity.showMiddlePageView(true);
		// Kept in a field because onPostExecute needs a context for its toast.
		parentContext = browserActivity;
		TaskKiller taskKiller = new TaskKiller();
		taskKiller.execute(parentContext);
		return 0;
	}

	public Drawable getAddonBarIcon(Context context) {
		return mIconAddonBar;
	}

	public boolean wantToShowInAddonBar(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mAddonContext);
		return sharedPreferences.getBoolean(ADD_TO_BAR, true);
	}

	class TaskKiller extends AsyncTask<Context, Integer, String> {

		@Override
		protected String doInBackground(Context... params) {

			// The list already excludes system apps and every mobi.rentanix package, so the host
			// browser is never restarted.
			List<ApplicationInfo> alList = Utilities.getRunningAppList(params[0]);
			String resultStr = "failed";
			for (int i = 0; i < alList.size(); i++) {
				try {
					ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					ApplicationInfo application = alList.get(i);
					activityManager.restartPackage(application.packageName);
				} catch (Exception e) {
					// The first package that throws stops the loop and returns "failed"; packages
					// earlier in the list have already been restarted. An empty list yields
					// "success".
					return resultStr;					
				}
			}
			return "success";
			
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact string "success" counts as success; any other result shows the
			// failure toast.
			if (result.equals("success")) {
				Toast.makeText(parentContext, "Kill successful.", Toast.LENGTH_SHORT)
				.show();
				
				
			} else {
				Toast.makeText(parentContext, "Kill failed.", Toast.LENGTH_SHORT)
				.show();
				
			}
		}

	}
}
