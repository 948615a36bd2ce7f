/*
 * Shows a download prompt with three tap targets: an icon, an install row and a link phrase inside
 * the text. Each target checks with CleanFasterUtil whether a market can open its own URL,
 * launches it or shows a short toast, and then reports the click under its own label. The show is
 * reported from onCreate, and because this class extends Activity rather than BaseActivity, the
 * create, resume and pause reports are not sent here.
 */
package mobi.rentanix.browserfaster;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.rentanix.browserfaster.util.CleanFasterUtil;
import mobi.rentanix.browserfaster.util.Tracker;

public class DownloadActivity extends Activity {

    private ImageView mDolphinIconImage;
    private TextView mDolphinIconText;
    private LinearLayout mInstallDolphinLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        Tracker.trackEvent(Tracker.CATEGORY_HOME_PAGE_GENERAL, Tracker.ACTION_SHOW,
                null);
    }

    /**
     * The activity closes whenever its state is saved, for example when the market comes in front,
     * so it is no longer on the back stack when the user returns.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        finish();
    }

    @SuppressWarnings("deprecation")
	private void setupViews() {
        setContentView(R.layout.activity_download);
        mDolphinIconImage = (ImageView) findViewById(R.id.dolphin_icon_image);
        mDolphinIconText = (TextView) findViewById(R.id.dolphin_icon_text);
        mInstallDolphinLinearLayout = (LinearLayout) findViewById(R.id.install_dolphin_linearlayout);

        String dolphinIconText = getResources().getString(
                R.string.dolphin_icon_text);
        String dolphinIconTextLink = getResources().getString(
                R.string.dolphin_browser);
        // The link phrase must occur inside the full text; for "Install Foo here" and "Foo", start
        // is 8 and end is 11. If it is missing, start is -1 and setSpan throws.
        int start = dolphinIconText.indexOf(dolphinIconTextLink);
        int end = start + dolphinIconTextLink.length();

        SpannableString span = new SpannableString(dolphinIconText);
        // EXCLUSIVE_EXCLUSIVE stops text later inserted at either edge from joining the link.
        span.setSpan(new TrackedClickableSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDolphinIconText.setText(span);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        mDolphinIconText.setMovementMethod(LinkMovementMethod.getInstance());

        mDolphinIconImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CleanFasterUtil
                        .isMarketAvailable(
                                DownloadActivity.this,
                                CleanFasterUtil.ICON_MARKET_URL)) {
                    CleanFasterUtil
                            .launchMarket(
                                    DownloadActivity.this,
                                    CleanFasterUtil.ICON_MARKET_URL);
                } else {
                    Toast.makeText(
                            DownloadActivity.this,
                            getResources().getString(
                                    R.string.market_unavailable),
                            Toast.LENGTH_SHORT).show();
                }
                // The click is reported whether or not the market could be opened.
                Tracker.trackClick(Tracker.CATEGORY_HOME_PAGE_GENERAL, Tracker.LABEL_CLICK_DOLPHIN_ICON);
            }
        });

        // Same flow as the icon, but with the install button URL and tracking label.
        mInstallDolphinLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CleanFasterUtil
                        .isMarketAvailable(
                                DownloadActivity.this,
                                CleanFasterUtil.INSTALL_BTN_MARKET_URL)) {
                    CleanFasterUtil
                            .launchMarket(
                                    DownloadActivity.this,
                                    CleanFasterUtil.INSTALL_BTN_MARKET_URL);
                } else {
                    Toast.makeText(
                            DownloadActivity.this,
                            getResources().getString(
                                    R.string.market_unavailable),
                            Toast.LENGTH_SHORT).show();
                }
                Tracker.trackClick(Tracker.CATEGORY_HOME_PAGE_GENERAL, Tracker.LABEL_CLICK_INSTALL_DOLPHIN_BTN);
            }
        });

    }

    /**
     * Handles the tap on the linked phrase and sets its colour, following the same market check
     * and reporting as the other two targets.
     */
    private class TrackedClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (CleanFasterUtil
                    .isMarketAvailable(
                            DownloadActivity.this,
                            CleanFasterUtil.TEXT_MARKET_URL)) {
                CleanFasterUtil
                        .launchMarket(
                                DownloadActivity.this,
                                CleanFasterUtil.TEXT_MARKET_URL);
            } else {
                Toast.makeText(
                        DownloadActivity.this,
                        getResources().getString(R.string.market_unavailable),
                        Toast.LENGTH_SHORT).show();
            }
            Tracker.trackClick(Tracker.CATEGORY_HOME_PAGE_GENERAL, Tracker.LABEL_CLICK_DOLPHIN_BROWSER_TXT);
        }

        @SuppressWarnings("deprecation")
		@Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the link colour and underline; only the colour is then
            // replaced, so the underline stays.
            super.updateDrawState(ds);

            ds.setColor(getResources().getColor(
                    R.color.dolphin_browser_download_color));

        }
    }

}
