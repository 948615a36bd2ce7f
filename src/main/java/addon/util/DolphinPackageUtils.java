package addon.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DolphinPackageUtils {
	
	private static final String TAG = DolphinPackageUtils.class.getSimpleName();
	
	public static final String PNAME_DOLPHIN_HD_EN = "mobi.rentanix.TunnyBrowser";
	public static final String PNAME_DOLPHIN_HD_CN = "com.mimeren.browser.cn";
	public static final String PNAME_DOLPHIN_HD_JP = "com.mimeren.browser.android.jp";
	public static final String PNAME_DOLPHIN_HD_KR = "com.mimeren.browser.android.kr";
	public static final String PNAME_DOLPHIN_HD_BR = "com.mimeren.browser.android.elex";
	public static final String PNAME_DOLPHIN_ENGINE = "com.mimeren.browser.lab.en";

	/**
	 * The names are distinct, so each installed package yields at most one entry in
	 * getInstalledDolphinPackages.
	 */
	public static final String[] PNAMES_DOLPHIN_HD = new String[] {
		PNAME_DOLPHIN_HD_EN,
		PNAME_DOLPHIN_HD_CN,
		PNAME_DOLPHIN_HD_JP,
		PNAME_DOLPHIN_HD_KR,
		PNAME_DOLPHIN_HD_BR,
		PNAME_DOLPHIN_ENGINE,
	};

	private static final int VERSION_CODE_DOP_QUALIFIED_HD_EN = 150;
	private static final int VERSION_CODE_DOP_QUALIFIED_HD_CN = 71;
	private static final int VERSION_CODE_DOP_QUALIFIED_HD_JP = 1;
	private static final int VERSION_CODE_DOP_QUALIFIED_HD_KR = 1;
	private static final int VERSION_CODE_DOP_QUALIFIED_HD_BR = 1;
	private static final int VERSION_CODE_DOP_QUALIFIED_ENGINE = 1;

	private static final int VERSION_CODE_LATEST_HD_EN = 124;
	private static final int VERSION_CODE_LATEST_HD_CN = 59;
	private static final int VERSION_CODE_LATEST_HD_JP = 114;
	private static final int VERSION_CODE_LATEST_HD_KR = 114;
	private static final int VERSION_CODE_LATEST_HD_BR = 108;

	/**
	 * Minimum version codes used by isAddonQualifiedVersion. PNAME_DOLPHIN_ENGINE has no entry
	 * here.
	 */
	private static final int VERSION_CODE_ADDON_QUALIFIED_HD_EN = 124;
	private static final int VERSION_CODE_ADDON_QUALIFIED_HD_CN = 58;
	private static final int VERSION_CODE_ADDON_QUALIFIED_HD_JP = 124;
	private static final int VERSION_CODE_ADDON_QUALIFIED_HD_KR = 124;
	private static final int VERSION_CODE_ADDON_QUALIFIED_HD_BR = 124;

	/**
	 * Returns true when pname equals one of the six listed names and versionCode is at or above
	 * that name's threshold. For example, PNAME_DOLPHIN_HD_CN with 71 gives true, and with 70
	 * gives false. Any other name gives false, and a null pname throws NullPointerException at the
	 * first equals.
	 */
	public static boolean isDolphinOpenPlatformSupported(String pname, int versionCode) {
		return 	(pname.equals(PNAME_DOLPHIN_HD_EN) && versionCode >= VERSION_CODE_DOP_QUALIFIED_HD_EN) 
				|| (pname.equals(PNAME_DOLPHIN_HD_CN) && versionCode >= VERSION_CODE_DOP_QUALIFIED_HD_CN) 
				|| (pname.equals(PNAME_DOLPHIN_HD_JP) && versionCode >= VERSION_CODE_DOP_QUALIFIED_HD_JP)
				|| (pname.equals(PNAME_DOLPHIN_HD_KR) && versionCode >= VERSION_CODE_DOP_QUALIFIED_HD_KR)
				|| (pname.equals(PNAME_DOLPHIN_HD_BR) && versionCode >= VERSION_CODE_DOP_QUALIFIED_HD_BR)
				|| (pname.equals(PNAME_DOLPHIN_ENGINE) && versionCode >= VERSION_CODE_DOP_QUALIFIED_ENGINE);
	}
	
	/**
	 * Compares every installed package against each name in PNAMES_DOLPHIN_HD. Flag 0 requests no
	 * extra fields, but versionCode and versionName are filled regardless. Returns a new map keyed
	 * by package name, which is empty when none of the names is installed.
	 */
	public static Map<String, DolphinPackageInfo> getInstalledDolphinPackages(Context context) {
		Map<String, DolphinPackageInfo> packageMap = new HashMap<String, DolphinPackageInfo>();
		
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		
		for (PackageInfo packageInfo : packageInfos) {
			for (String pname : PNAMES_DOLPHIN_HD) {
				String packageName = packageInfo.packageName;
				if (packageName.equals(pname)) {
					DolphinPackageInfo dolphinPackageInfo = new DolphinPackageInfo();
					
					dolphinPackageInfo.setPackageName(packageName);
					dolphinPackageInfo.setVersionCode(packageInfo.versionCode);
					dolphinPackageInfo.setVersionName(packageInfo.versionName);
					
					packageMap.put(packageName, dolphinPackageInfo);
				}
			}
		}

		return packageMap;
	}
	
	/**
	 * The setters are private, so only the enclosing class fills instances and callers only read
	 * the values.
	 */
	public static class DolphinPackageInfo {
		private String packageName;
		private int versionCode;
		private String versionName;

		private void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getPackageName() {
			return packageName;
		}

		private void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public int getVersionCode() {
			return versionCode;
		}

		private void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public String getVersionName() {
			return versionName;
		}
		
		/**
		 * Returns false for every instance without checking any version.
		 */
		public boolean isLatestVersion() {
			return false;
		}

		/**
		 * Picks the threshold by package name and returns whether versionCode reaches it. For
		 * example, PNAME_DOLPHIN_HD_EN at 124 gives true and at 123 gives false.
		 * PNAME_DOLPHIN_ENGINE and any unlisted name fall through every branch and return false.
		 */
		public boolean isAddonQualifiedVersion() {
			boolean result = false;
			
			if (packageName.equals(PNAME_DOLPHIN_HD_EN)) {
				if (versionCode >= VERSION_CODE_ADDON_QUALIFIED_HD_EN) {
					result = true;
				} else {
					result = false;
				}
			} else if (packageName.equals(PNAME_DOLPHIN_HD_CN)) {
				if (versionCode >= VERSION_CODE_ADDON_QUALIFIED_HD_CN) {
					result = true;
				} else {
					result = false;
				}
			} else if (packageName.equals(PNAME_DOLPHIN_HD_KR)) {
				if (versionCode >= VERSION_CODE_ADDON_QUALIFIED_HD_KR) {
					result = true;
				} else {
					result = false;
				}
			} else if (packageName.equals(PNAME_DOLPHIN_HD_JP)) {
				if (versionCode >= VERSION_CODE_ADDON_QUALIFIED_HD_JP) {
					result = true;
				} else {
					result = false;
				}
			} else if (packageName.equals(PNAME_DOLPHIN_HD_BR)) {
				if (versionCode >= VERSION_CODE_ADDON_QUALIFIED_HD_BR) {
					result = true;
				} else {
					result = false;
				}
			}			
			
			return result;
		}
	}

	private static final String ACTION_EXTENSION_CONFIG_CHANGE_HD_EN = "mobi.rentanix.action.extension_config_changed";
	private static final String ACTION_EXTENSION_CONFIG_CHANGE_HD_CN = "mobi.rentanix.action.extension_config_changed";
	private static final String ACTION_EXTENSION_CONFIG_CHANGE_HD_JP = "mobi.rentanix.action.extension_config_changed";
	private static final String ACTION_EXTENSION_CONFIG_CHANGE_HD_KR = "mobi.rentanix.action.extension_config_changed";
	private static final String ACTION_EXTENSION_CONFIG_CHANGE_HD_BR = "mobi.rentanix.action.extension_config_changed";

	public static String generateMarketUrl(String pname) {
		String marketUrl = null;
		
		if (pname != null) {
			marketUrl = "market://details?id=" + pname;
		}
		
		return marketUrl;
	}

	public static void openGoogleMarket(Context context, String pname){
		if (context == null || pname == null) {
			Log.e(TAG, "[openGoogleMarket]Context and package name should not be null");
			return;
		}
		
		Uri uri = Uri.parse("market://details?id=" + pname);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		try{
			context.startActivity(intent);
		}catch(Exception e){
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "No market application installed in this phone.");
		}
	}

	/**
	 * Maps each of the five HD names to its action. PNAME_DOLPHIN_ENGINE and unknown names log an
	 * error and return null. pname must not be null.
	 */
	public static String getConfigChangedAction (String pname) {
		String action = null;

		if (pname.equals(PNAME_DOLPHIN_HD_EN)) {
			action = ACTION_EXTENSION_CONFIG_CHANGE_HD_EN;
		} else if (pname.equals(PNAME_DOLPHIN_HD_CN)) {
			action = ACTION_EXTENSION_CONFIG_CHANGE_HD_CN;
		} else if (pname.equals(PNAME_DOLPHIN_HD_KR)) {
			action = ACTION_EXTENSION_CONFIG_CHANGE_HD_KR;
		} else if (pname.equals(PNAME_DOLPHIN_HD_JP)) {
			action = ACTION_EXTENSION_CONFIG_CHANGE_HD_JP;
		} else if (pname.equals(PNAME_DOLPHIN_HD_BR)) {
			action = ACTION_EXTENSION_CONFIG_CHANGE_HD_BR;
		} else {
			Log.e(TAG, "The corresponding action of " + pname + " does not exist.");
		}

		return action;
	}
}
