/*
 * Shows toasts through one shared manager whose static handle is weak, so the instance lives only
 * while some caller holds it. The public show methods pass the stored context to private helpers,
 * which cancel the previous toast before creating the next one.
 */
package com.mimeren.browser.extension.manage;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * This class is a wrapper of Toast. It keeps a single Toast: a new request cancels the Toast
 * currently shown instead of queueing behind it.
 */
public class ToastManager {

	private final String TAG = ToastManager.class.getSimpleName();
	
	/**
	 * This context comes from whichever call created the instance; later getInstance contexts are
	 * ignored while that instance lives.
	 */
	private Context mContext = null;
	private Toast mToast = null;
	
	/**
	 * Once no caller references the manager, the GC may clear this, and the next getInstance
	 * starts with no toast to cancel.
	 */
	private static WeakReference<ToastManager> sInstanceReference;
	
	/**
	 * Direct construction gives a separate manager that does not cancel the shared one's toast.
	 */
	public ToastManager(Context ctx) {
		mContext = ctx;
	}
	
	public synchronized static ToastManager getInstance(Context ctx) {
		if (sInstanceReference == null || sInstanceReference.get() == null) {
			ToastManager toastManager = new ToastManager(ctx);
			sInstanceReference = new WeakReference<ToastManager>(toastManager);
			return toastManager;
		}

		return sInstanceReference.get();
	}
	
	/**
	 * Cancelling before creating makes new text replace the visible toast. Toast.makeText needs a
	 * thread with a Looper.
	 */
	private void show(Context context, CharSequence text, int duration) {
		if(mToast != null){
			mToast.cancel();
			mToast = Toast.makeText(context, text, duration);
		} else {
			mToast = Toast.makeText(context, text, duration);
		}
		mToast.show();
	}
	
	private void show(Context context, int resId, int duration) {
		if(mToast != null){
			mToast.cancel();
			mToast = Toast.makeText(context, resId, duration);
		} else {
			mToast = Toast.makeText(context, resId, duration);
		}
		mToast.show();
	}
	
	public void show(CharSequence text, int duration) {
		show(mContext, text, duration);
	}
	
	public void show(int resId, int duration) {
		show(mContext, resId, duration);
	}
}
