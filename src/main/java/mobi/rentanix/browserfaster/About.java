/*
 * Shows an about screen whose single button depends on whether the host browser package named by
 * PACKAGE_NAME is installed at version code 21 or later. If it is, the button only closes the
 * screen. Otherwise the button opens the market search for that package, starts a background GET
 * to BITLY_URL, and closes. The isDownloadFromMarket flag is set only on that download path, and
 * onDestroy reads it to decide whether the whole process is killed. MenuHelper.setMenuTheme runs
 * in onCreate, before the options menu is first built.
 */
package mobi.rentanix.browserfaster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import org.apache.http.client.methods.HttpGet;

public class About extends Activity {
	private static final String BITLY_URL = "http://bit.ly/cg0iLm";
	protected static final String DOLPHIN_BROWSER_DOWNLOAD_PAGE = "market://search?q=pname:mobi.rentanix.TunnyBrowser";
	public static final String PACKAGE_NAME = "mobi.rentanix.TunnyBrowser";
	boolean isDownloadFromMarket = false;
	private Button doneButton;
	private SharedPreferences mPreferences;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		MenuHelper.setMenuTheme(this, R.style.IconMenu, R.style.ExpandedMenu);
		isDownloadFromMarket = false;
		doneButton = (Button) findViewById(R.id.doneButton);

		if (isTunnyBrowserInstalled()) {
			doneButton.setText(R.string.done);
			doneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			doneButton.setText(R.string.download);
			doneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Set before finish() so that onDestroy skips killProcess, and the
					// PostDataThread request is not cut off when the process ends.
					isDownloadFromMarket = true;
					downloadTunnyBrowser();
					new PostDataThread().start();
					finish();
				}
			});
		}
	}

	/**
	 * A package that is present but has a lower version code, for example 20, is treated like a
	 * missing one, so the download button is shown.
	 */
	private boolean isTunnyBrowserInstalled() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(PACKAGE_NAME, 0);
			if (packageInfo.versionCode >= 21) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// not installed
		}
		return false;
	}

	private void downloadTunnyBrowser() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(DOLPHIN_BROWSER_DOWNLOAD_PAGE));
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "Market application donot installed", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs the request on its own thread; the response is ignored and any failure is only printed.
	 */
	class PostDataThread extends Thread {
		@Override
		public void run() {
			HttpClient client = HttpClient.newInstance();
			HttpGet getRequest = new HttpGet(BITLY_URL);
			try {
				client.execute(getRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the user leaves by the done button or the back key, the process is killed outright
		// right after the activity's own teardown.
		if (!isDownloadFromMarket) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.desktopmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// Opening settings does not consume the event; the super result is returned for every
			// item.
			Intent prefIntent = new Intent(this, DisplayActivity.class);
			this.startActivity(prefIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
