/*
 * Acts as the launcher entry and chooses a screen from the intent. With IS_LAUNCHED_FROM_BROWSER
 * true it shows an info page with the app version and a back button that closes it. Otherwise it
 * starts either DownloadActivity or BrowseFasterActivity and finishes at once, so it is never left
 * on the back stack.
 */
package mobi.rentanix.browserfaster;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.rentanix.browserfaster.util.CleanFasterUtil;
import mobi.rentanix.browserfaster.util.RatingManager;

public class MainActivity extends BaseActivity {

	private static final String TAG = "BrowseFaster MainActivity";
	
	/**
	 * Intent extra the caller must set to true to get the info page; when it is absent,
	 * getBooleanExtra returns false.
	 */
	private static final String IS_LAUNCHED_FROM_BROWSER = "is_launched_from_browser";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Log.d(TAG, "onCreate");
	    boolean isLaunchFromDolphin = getIntent().getBooleanExtra(IS_LAUNCHED_FROM_BROWSER, false);
	    if (isLaunchFromDolphin) {
	        setContentView(R.layout.browse_faster_dolphin);
	        TextView versionDescription = (TextView)findViewById(R.id.version_description);
	        // The version name from CleanFasterUtil fills the placeholder in the
	        // version_description format string.
	        versionDescription.setText(String.format(getResources().getString(R.string.version_description), CleanFasterUtil.getApkVersionName(this)));
	        ImageView backImageView = (ImageView)findViewById(R.id.back_to_dolphin);
	        backImageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
	    } else {
	        // The download prompt is shown only when mobi.rentanix.TunnyBrowser is absent and
	        // getFirstLaunch is true; otherwise the main screen opens flagged as launched from
	        // elsewhere.
	        if (!CleanFasterUtil.checkApkExist(this, CleanFasterUtil.DOLPHIN_INT_PACKAGE) && RatingManager.getInstance(this).getFirstLaunch()) {
	            Intent intent = new Intent(this, DownloadActivity.class);
	            startActivity(intent);
	        } else {
	            Intent intent = new Intent(this, BrowseFasterActivity.class);
	            // Tells BrowseFasterActivity it was not opened from the host browser.
	            intent.putExtra(CleanFasterUtil.IS_LAUNCHED_FROM_OTHER, true);
	            startActivity(intent);
	        }
	        // Runs after either startActivity, so this activity only dispatches and leaves nothing
	        // behind.
	        finish();
	    }
	    
	}

}
