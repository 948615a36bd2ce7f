/*
 * Uses reflection to change the theme resources that a platform-internal menu builder uses for its
 * icon and expanded menu types. The static block looks up the private static THEME_RES_FOR_TYPE
 * field once. setMenuTheme then writes into the array that field holds, so the change is shared by
 * the whole process.
 */
package mobi.rentanix.browserfaster;

import android.content.Context;

import com.rentanix.android.util.Log;

import java.lang.reflect.Field;

public class MenuHelper {
    public static final int TYPE_ICON = 0;
    public static final int TYPE_EXPANDED = 1;
    public static final int TYPE_DIALOG = 2;

	private static final String DECOR_VIEW_CLASS_NAME = "com.android.internal.policy.impl.PhoneWindow$DecorView";
	private static Field sThemeResForTypeField;
	static {
		try {
			Class<?> builderClass = Class
					.forName("com.android.internal.view.menu.MenuBuilder");
			sThemeResForTypeField = builderClass.getDeclaredField("THEME_RES_FOR_TYPE");
			sThemeResForTypeField.setAccessible(true);
		} catch (Exception e) {
			// If the lookup fails, the field stays null; setMenuTheme then throws
			// NullPointerException inside its try block and only prints the trace.
			Log.e(e);
		}
	}
	public static void setMenuTheme(Context ctx, int iconTheme,
			int expandedTheme) {
		try {
			int[] themes = (int[]) sThemeResForTypeField.get(null);
			// Indexes 0 and 1 match TYPE_ICON and TYPE_EXPANDED; the entry for TYPE_DIALOG is left
			// as it was.
			themes[TYPE_ICON] = iconTheme;
			themes[TYPE_EXPANDED] = expandedTheme;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
