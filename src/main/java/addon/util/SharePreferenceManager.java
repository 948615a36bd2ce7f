package addon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceManager {
	
	private static final String DIALOG_OPTION_WHETHER_NEED_DIALOG = "whether need dilog";
	
	private static final String APP_ALIVE = "save alive apps";
	
	SharedPreferences mSharedPreferences;
	
	Context mContext;
	
	public SharePreferenceManager(Context mContext)
	{
		this.mContext = mContext;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
	}
	
	public int getDialogOptionSetting()
	{
		// Returns 0 when the option has never been set.
		return mSharedPreferences.getInt(DIALOG_OPTION_WHETHER_NEED_DIALOG, 0);
	}
	
	// to set the option to prompt dialog
	public void setDialogOptionSetting(int ifselect)
	{
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putInt(DIALOG_OPTION_WHETHER_NEED_DIALOG, ifselect);
		// commit writes synchronously, so the value is stored before the method returns.
		mEditor.commit();
	}
	
	// save the stored list of app package names
	public void saveAliveApps(String mString)
	{
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(APP_ALIVE, mString);
		mEditor.commit();
	}
	
	// get the stored list of app package names, "empty" if none
	public String getAliveApps()
	{
		return mSharedPreferences.getString(APP_ALIVE, "empty");
	}

}
