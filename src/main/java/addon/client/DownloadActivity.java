/*
 * Screen that promotes a separate download. onCreate records a launch event with a shared
 * analytics tracker, then shows a text whose link part opens the download URL and records a second
 * event when tapped. The tracker is created on the first use and kept in a static field, so later
 * instances reuse it.
 */
package addon.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import mobi.rentanix.browserfaster.R;

public class DownloadActivity extends Activity{

    private static GoogleAnalyticsTracker sTracker;
    private static final String TAG = DownloadActivity.class.getSimpleName();

	private static final String TRACK_KEY = "UA-00000000-0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTracker().trackEvent("Web2PDF", "Download", "launch", 0);
        getTracker().dispatch();
        Log.d(TAG, "Google Analytics:Web2PDF,Download,launch,0");
    	setupViews();
    }

	private void setupViews() {
		setContentView(R.layout.activity_download);
		TextView textView = (TextView)findViewById(R.id.text_download);
		String downloadText = getResources().getString(R.string.text_download);
		String downloadTextLink = getResources().getString(R.string.text_download_link);
		
		// The link string must occur inside the full text; otherwise indexOf returns -1 and the
		// span range starts out of bounds.
		int start = downloadText.indexOf(downloadTextLink);
		int end = start + downloadTextLink.length();
		Spannable span = new SpannableStringBuilder(downloadText);
		span.setSpan(new TrackedClickableSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
		// Without LinkMovementMethod the TextView would not route taps to the clickable span.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
    private GoogleAnalyticsTracker getTracker() {
    	
    	// Only the first call creates and starts the tracker. If start throws after getInstance
    	// succeeded, sTracker stays set and start is not tried again.
    	try {
    		if (sTracker == null) {
    			sTracker = GoogleAnalyticsTracker.getInstance();
    			sTracker.start(TRACK_KEY, this);
    			Log.d(TAG, "Google Analytics Tracker started.");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	
    	return sTracker;
	}
    
	private class TrackedClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
	        getTracker().trackEvent("Web2PDF", "Download", "market", 1);
	        getTracker().dispatch();
	        Log.d(TAG, "Google Analytics:Web2PDF,Download,market,1");
			// Opens the URL from resources with whatever app handles ACTION_VIEW for it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getResources().getString(R.string.download_url)));
			startActivity(intent);
		}
	}
}
