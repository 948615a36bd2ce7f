/*
 * Sets up process-wide state at startup: AppContext and the uninstall watcher in
 * attachBaseContext, then the tracker on a background thread.
 */
package mobi.rentanix.browserfaster;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import mobi.rentanix.browserfaster.util.AppContext;
import mobi.rentanix.browserfaster.util.AppUninstallWatcher;
import mobi.rentanix.browserfaster.util.BelugaTracker;
import mobi.rentanix.browserfaster.util.Tracker;

public class CleanFasterApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so AppContext is ready before any component's
		// code runs.
		super.attachBaseContext(base);
		AppContext.init(base);
		AppUninstallWatcher.getInstance().startWatchServerAsync();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initBelugaTrackerAsync();
	}
	
    private void initBelugaTrackerAsync() {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                BelugaTracker.init(getApplicationContext());
                Tracker.DefaultTracker.trackPendingEvents();
                Tracker.DefaultTracker.trackOnCreate(getApplicationContext());
                return null;
            }
        }.execute();
    }
}
