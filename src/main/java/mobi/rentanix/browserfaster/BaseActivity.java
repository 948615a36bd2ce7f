package mobi.rentanix.browserfaster;

import android.app.Activity;
import android.os.Bundle;

import mobi.rentanix.browserfaster.util.Tracker;

/**
 * Subclasses report create, resume and pause to the default tracker here, so overrides must call
 * super to keep these reports.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.DefaultTracker.trackOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.DefaultTracker.trackOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracker.DefaultTracker.trackOnPause(this);
    }

}
