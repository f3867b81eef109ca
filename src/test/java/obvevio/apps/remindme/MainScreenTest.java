/*
 * Two Robolectric tests of MainActivity's first screen: with nothing stored it opens on tab 0 with
 * the list card hidden and the empty layout, create button text included, shown. With two one-time
 * reminders stored in the "schedules" preferences, latest first, it shows the list with the
 * soonest first, each row giving its formatted date and a relative label.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens from the launcher intent and lists the one-time reminders. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestSupport.resetProcessState();
    }

    @Test
    public void opensOnEmptyOneTimeTab() {
        MainActivity activity = TestSupport.launchMain();

        assertEquals(0, activity.selectedTab);
        assertEquals(View.GONE, activity.listCard.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyRemindersLayout.getVisibility());
        // The create button's label must be among the texts visible anywhere in the activity.
        assertTrue(TestSupport.visibleTexts(activity).contains(activity.createButton.getText().toString()));
    }

    @Test
    public void listsOneTimeRemindersSoonestFirst() {
        long now = System.currentTimeMillis();
        // Three days and one minute ahead, so the time left stays above three whole days while the
        // test runs.
        long inThreeDays = now + 3 * 24 * 3600_000L + 60_000L;
        long inNinetyMinutes = now + 90 * 60_000L;
        // Stored with the later reminder first, so the expected order comes from sorting by due
        // time.
        TestSupport.prefs("schedules").edit()
                .putLong("1001", inThreeDays).putLong("1001_type", 0L)
                .putLong("1002", inNinetyMinutes).putLong("1002_type", 0L)
                .commit();

        MainActivity activity = TestSupport.launchMain();

        assertEquals(View.VISIBLE, activity.listCard.getVisibility());
        assertEquals(2, activity.reminderAdapter.getItemCount());
        List<String> texts = TestSupport.visibleTexts(activity.recyclerView);
        // Ninety minutes ahead is expected to read "In an hour", three days and a minute "In 3
        // days".
        assertEquals(List.of(activity.dateFormat.format(new java.util.Date(inNinetyMinutes)), "In an hour",
                activity.dateFormat.format(new java.util.Date(inThreeDays)), "In 3 days"), texts);
    }
}
