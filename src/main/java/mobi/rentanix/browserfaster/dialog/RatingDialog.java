/*
 * Shows a modal rating prompt whose cancel, comment and like-us views all send their clicks to one
 * callback that the caller supplies. Back presses and outside taps do not close the dialog, so
 * closing it is up to that callback. Showing it through show(Context) records in RatingManager
 * that the user has rated.
 */
package mobi.rentanix.browserfaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mobi.rentanix.browserfaster.BrowseFasterActivity;
import mobi.rentanix.browserfaster.R;
import mobi.rentanix.browserfaster.util.RatingManager;

public class RatingDialog extends Dialog implements View.OnClickListener {
    private ImageButton mCancel;
    private TextView mRatingComment;
    private TextView mRatingLikeUs;
    private BrowseFasterActivity.ClickCallBack mClickCallBack;

    public RatingDialog(Context context) {
        super(context, R.style.fasterDialog);
        init(context);
    }

    private void init(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.rating_dialog, null);

        mCancel = (ImageButton) mView.findViewById(R.id.cancelImageButton);
        mRatingComment = (TextView) mView.findViewById(R.id.ratingComment);
        mRatingLikeUs = (TextView) mView.findViewById(R.id.ratingLikeUs);

        applyEvent();

        // With both flags off, only code reacting to the three clicks, or another explicit
        // dismiss, closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mView);
    }

    private void applyEvent() {
        mCancel.setOnClickListener(this);
        mRatingComment.setOnClickListener(this);
        mRatingLikeUs.setOnClickListener(this);
    }

    public void show(Context mContext) {
        show();
        // Marks the prompt as handled as soon as it appears, so isShowRatingDialog returns false
        // from then on, whatever button is pressed.
        RatingManager.getInstance(mContext).setUserRated(true);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setClickCallBack has been called are dropped.
        if (mClickCallBack != null) {
            mClickCallBack.click(v);
        }
    }

    public void setClickCallBack(BrowseFasterActivity.ClickCallBack mClickCallBack) {
        this.mClickCallBack = mClickCallBack;
    }
}
