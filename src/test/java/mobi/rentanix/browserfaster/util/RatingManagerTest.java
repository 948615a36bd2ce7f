/*
 * Walks RatingManager's decision to show the rating dialog through its three inputs: the first
 * remind time, the clean count and the rated flag. The singleton is reset so that state from other
 * tests cannot leak in. The "rating" shared preferences are written directly to move the first
 * remind time past a day, bypassing the setter.
 */
package mobi.rentanix.browserfaster.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RatingManagerTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void ratingWantsMoreThanTenCleansOverADayAfterTheFirstWrittenRemindAndNoRatingYet() {
        // Drops the cached instance so getInstance builds a new one for this test.
        ReflectionHelpers.setStaticField(RatingManager.class, "sRatingManager", null);
        RatingManager manager = RatingManager.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        manager.setFirstRemindTime(now - DAY + 60000);
        // This second call is expected to be ignored; only the first written remind time is kept.
        manager.setFirstRemindTime(now - 2 * DAY);
        assertEquals(now - DAY + 60000, manager.getFirstRemindTime());
        manager.setCleanTimes(11);
        // A first remind a minute short of a day ago blocks the dialog even after 11 cleans.
        assertFalse(manager.isShowRatingDialog());

        // Writing the preference directly gets round the write-once setter and sets the first
        // remind a minute more than a day ago.
        RuntimeEnvironment.getApplication().getSharedPreferences("rating", 0).edit()
                .putLong("first_remind_time", now - DAY - 60000).commit();
        manager.setCleanTimes(10);
        // 10 cleans are not enough; the count must exceed ten, so 11 passes.
        assertFalse(manager.isShowRatingDialog());
        manager.setCleanTimes(11);
        assertTrue(manager.isShowRatingDialog());
        manager.setUserRated(true);
        // Once the user has rated, the dialog stays off whatever the other inputs are.
        assertFalse(manager.isShowRatingDialog());
    }
}
