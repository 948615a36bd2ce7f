/*
 * Keeps the rating prompt's state in a private preferences file: whether the user rated, how many
 * cleans were counted, when the first reminder was recorded, and whether this is the first launch.
 * isShowRatingDialog combines three of these, and every setter writes through PreferenceHelper.
 */
package mobi.rentanix.browserfaster.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingManager {
    private static final String PREF_FILE = "rating";
    private static volatile RatingManager sRatingManager;
    private SharedPreferences mSharedPreferences;
    /**
     * One day in milliseconds, 86,400,000, which fits in int arithmetic before being widened to
     * long.
     */
    private static final long REMINDER_INTERVAL = 24 * 60 * 60 * 1000;

    private static final String FIRST_REMIND_TIME = "first_remind_time";
    private static final String USER_RATED = "user_rated";
    private static final String CLEAN_TIMES = "clean_times";
    private static final String FIRST_LAUNCH = "first_launch";

    public static final int CLEAN_TIMES_COUNT = 10;

    private RatingManager(Context context) {
        // The preferences come from the first context passed in, and that holds for the
        // singleton's whole lifetime.
        mSharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static RatingManager getInstance(Context context) {
        if (sRatingManager == null) {
            synchronized (RatingManager.class) {
                if (sRatingManager == null) {
                    sRatingManager = new RatingManager(context);
                }
            }
        }
        return sRatingManager;
    }

    public boolean isShowRatingDialog() {
        // With no reminder time stored the value reads 0, so the time test passes at once. For
        // example, 11 cleans and no rating show the dialog, but 10 cleans do not.
        return !getUserRated() && getShowRated()
                && System.currentTimeMillis() - getFirstRemindTime() > REMINDER_INTERVAL;
    }

    public void setFirstRemindTime(long millis) {
        // Only the first call writes; once the stored time is nonzero, later calls leave it alone.
        if (getFirstRemindTime() == 0) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(FIRST_REMIND_TIME, millis);
            PreferenceHelper.getInstance().save(editor);
        }
    }

    public long getFirstRemindTime() {
        return mSharedPreferences.getLong(FIRST_REMIND_TIME, 0);
    }

    public void setUserRated(boolean userRated) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(USER_RATED, userRated);
        PreferenceHelper.getInstance().save(editor);
    }

    public boolean getUserRated() {
        return mSharedPreferences.getBoolean(USER_RATED, false);
    }

    public boolean getShowRated() {
        // The test is strictly greater, so the count must reach 11.
        return getCleanTimes() > CLEAN_TIMES_COUNT;
    }

    public void setCleanTimes(int times) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(CLEAN_TIMES, times);
        PreferenceHelper.getInstance().save(editor);
    }

    public int getCleanTimes() {
        return mSharedPreferences.getInt(CLEAN_TIMES, 0);
    }

    public void setFirstLaunch(boolean isFirst) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(FIRST_LAUNCH, isFirst);
        PreferenceHelper.getInstance().save(editor);
    }

    public boolean getFirstLaunch() {
        // Returns true until setFirstLaunch(false) has been saved.
        return mSharedPreferences.getBoolean(FIRST_LAUNCH, true);
    }
}
