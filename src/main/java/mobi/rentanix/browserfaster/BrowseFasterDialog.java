package mobi.rentanix.browserfaster;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that shows the layout it is given.
 */
public class BrowseFasterDialog extends Dialog {

	public BrowseFasterDialog(Context context, int layoutResId) {
		super(context, R.style.fasterDialog);
		setContentView(layoutResId);
	}
}
