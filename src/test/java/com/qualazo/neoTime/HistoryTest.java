/*
 * Checks the history tab of MainActivity: the list of this year's leaves, the calendar marks for
 * approved leave days, and the screens that a day tap and a leave tap open. Leaves are saved
 * through ApiHelper before the tab is opened. openHistory waits for a company to load, switches
 * the bottom navigation, and then advances the main looper three seconds so the tab's delayed
 * set-up runs. The calendar helpers lay the pager out at a fixed size and find the page whose grid
 * position 15 falls in the wanted month. They then read each cell's dayIcon to tell which days are
 * marked.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Services.ApiHelper;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

public class HistoryTest extends AppTestBase {

    /**
     * Each leave is saved under company id 0 with a fixed reason. Status 1 is the approved state
     * the calendar marks, and 0 stays pending.
     */
    private static void saveLeave(String from, String to, int status) {
        Leave leave = new Leave();
        leave.setFromDate(from);
        leave.setToDate(to);
        leave.setReason("Việc riêng");
        leave.setStatus(status);
        call(callback -> ApiHelper.saveLeave(0, leave, callback));
    }

    /** MainActivity on its history tab, after the tab's delayed set-up. */
    private static MainActivity openHistory() {
        MainActivity main = start(MainActivity.class);
        await(() -> MyApplication.company != null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_history);
        // The tab's set-up is posted with a delay, so the looper's clock is advanced instead of
        // only running what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    /**
     * Pager pages and list rows only exist as children after measure and layout, so views are
     * first given a 1080 by 1920 size.
     */
    private static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static Calendar day(GridView grid, int position) {
        Calendar day = Calendar.getInstance();
        day.setTime((Date) grid.getAdapter().getItem(position));
        return day;
    }

    /** The calendar's page (a grid of days) of that month. */
    private static GridView page(View root, Calendar month) {
        ViewGroup pager = laidOut(root.findViewById(R.id.calendarViewPager));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The middle cell, position 15, is taken as the page's month because edge cells may
            // belong to the months around it.
            Calendar middle = day((GridView) pager.getChildAt(i), 15);
            if (middle.get(Calendar.MONTH) == month.get(Calendar.MONTH) && middle.get(Calendar.YEAR) == month.get(Calendar.YEAR)) {
                return (GridView) pager.getChildAt(i);
            }
        }
        // Only pages currently held as pager children are searched.
        throw new AssertionError("no page for " + month.getTime());
    }

    /** Days of that month whose cell shows an event icon. */
    private static Set<Integer> marked(View root, Calendar month) {
        GridView grid = page(root, month);
        Set<Integer> days = new TreeSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell is built fresh through the adapter with no recycled view, so its icon
            // reflects the adapter's current data.
            ImageView icon = grid.getAdapter().getView(i, null, grid).findViewById(R.id.dayIcon);
            // Cells from neighbouring months are skipped by the month check, so a day counts only
            // on its own month's page.
            if (day(grid, i).get(Calendar.MONTH) == month.get(Calendar.MONTH) && icon.getDrawable() != null) {
                days.add(day(grid, i).get(Calendar.DAY_OF_MONTH));
            }
        }
        return days;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsThisYearsLeavesMarksApprovedDaysAndOpensThem() {
        login();
        // A clock-in today gives the day tapped below one attendance to show.
        call(ApiHelper::clockIn);
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        // An approved leave over the 1st and 2nd, a pending half day on the 10th, and an approved
        // leave last year that this year's list must leave out.
        saveLeave(month + "-01 08:00", month + "-02 17:00", 1);
        saveLeave(month + "-10 08:00", month + "-10 12:00", 0);
        saveLeave((now.get(Calendar.YEAR) - 1) + "-06-10 08:00", (now.get(Calendar.YEAR) - 1) + "-06-11 17:00", 1);

        MainActivity main = openHistory();
        View root = main.historyFragment.getView();
        RecyclerView leaves = root.findViewById(R.id.rvLeaved);
        // Only this year's two leaves are listed.
        await(() -> leaves.getAdapter().getItemCount() == 2);
        laidOut(leaves);
        View pending = leaves.findViewHolderForAdapterPosition(0).itemView;
        // The pending 08:00 to 12:00 leave counts as 0.5 day and sits in row 0, while the two-day
        // approved leave counts as 2.0.
        assertEquals("0.5 ngày", text(pending, R.id.leaveDays));
        View approved = leaves.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2.0 ngày", text(approved, R.id.leaveDays));
        // Only the approved leave's days are marked, each once.
        assertEquals(Set.of(1, 2), marked(root, now));

        // A day tap opens that day's attendances.
        GridView grid = page(root, now);
        int today = 0;
        while (day(grid, today).get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) today++;
        // performItemClick goes through the grid's item click listener, which must open the detail
        // screen and store the tapped day in MyApplication.currentDate.
        grid.performItemClick(grid.getAdapter().getView(today, null, grid), today, today);
        assertEquals(AttendanceDetailActivity.class, nextScreen(main));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        assertEquals(date, new SimpleDateFormat("yyyy-MM-dd").format(MyApplication.currentDate));
        // The detail screen is started separately. With the date set above, it shows the one
        // clock-in record.
        AttendanceDetailActivity detail = start(AttendanceDetailActivity.class);
        await(() -> detail.rvAttendance.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, detail.llDetails.getVisibility());

        // A leave tap opens it read-only.
        click(approved);
        // The leave tap stores the leave in MyApplication.leave. Its intent is then used to start
        // AddLeaveActivity so the read-only form can be checked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(month + "-01 08:00", MyApplication.leave.getFromDate());
        AddLeaveActivity leave = start(AddLeaveActivity.class, intent);
        // An approved leave shows its status label and a disabled reason field, with neither the
        // save button nor the save menu item.
        assertEquals("Duyệt", leave.etStatus.getText().toString());
        assertFalse(leave.etReason.isEnabled());
        assertEquals(View.GONE, leave.btnLuu.getVisibility());
        assertNull(((Toolbar) leave.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save));
    }

    @Test
    public void noLeavesShowsThePanelAndTheListFollowsThePagesYear() {
        login();
        Calendar now = Calendar.getInstance();
        int lastYear = now.get(Calendar.YEAR) - 1;
        // The only leave is dated last year, so this year's list starts empty and the not-found
        // panel shows.
        saveLeave(lastYear + "-12-30 08:00", lastYear + "-12-30 17:00", 1);
        MainActivity main = openHistory();
        View root = main.historyFragment.getView();
        RecyclerView leaves = root.findViewById(R.id.rvLeaved);
        await(() -> root.findViewById(R.id.dashboard_not_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, leaves.getVisibility());

        // Back a page a month, to last December.
        for (int i = 0; i <= now.get(Calendar.MONTH); i++) click(root.findViewById(R.id.previousButton));
        // The list follows the shown page's year, so reaching last December reloads it with last
        // year's single leave.
        await(() -> leaves.getVisibility() == View.VISIBLE && leaves.getAdapter().getItemCount() == 1);
        Calendar december = Calendar.getInstance();
        december.set(lastYear, Calendar.DECEMBER, 1);
        assertEquals(Set.of(30), marked(root, december));

        // The menu leads on to the company's leaves.
        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_leave, 0);
        // The nav_leave item in the fragment's toolbar opens LeaveActivity.
        assertEquals(LeaveActivity.class, nextScreen(main));
    }
}
