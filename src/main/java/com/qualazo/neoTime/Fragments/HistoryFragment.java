/*
 * Shows a month calendar with leave days marked, plus a list of the leaves of the member held by
 * MyApplication, and reacts to toolbar actions and attendance-update events. onCreateView binds
 * the views, builds the menu and list, and computes the current month's first and last day. After
 * a 3-second delay it wires the calendar listeners and loads data. Every reload goes through
 * loadAttendances into loadMyLeaves, which asks ApiHelper for the displayed year's leaves and, on
 * success, fills the list and turns status-1 leaves into per-day calendar marks. The fragment
 * registers with EventBus on resume and unregisters on destroy.
 */
package com.qualazo.neoTime.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.qualazo.neoTime.Adapters.IAdapterListener;
import com.qualazo.neoTime.Adapters.LeaveAdapter;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.AddLeaveActivity;
import com.qualazo.neoTime.AttendanceDetailActivity;
import com.qualazo.neoTime.LeaveActivity;
import com.qualazo.neoTime.Models.Attendances;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.MessageEvent;
import com.qualazo.neoTime.MyApplication;
import com.qualazo.neoTime.NoticeActivity;
import com.qualazo.neoTime.R;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment implements IAdapterListener {

    /**
     * This instance's host, set by newInstance. If it is still null, onCreateView falls back to
     * the host activity.
     */
    Activity mActivity;

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.txtTitleDate)
    TextView txtTitleDate;
    @BindView(R.id.txtReportKm)
    TextView txtReportKm;
    @BindView(R.id.txtReportTime)
    TextView txtReportTime;
    @BindView(R.id.llReport)
    LinearLayout llReport;
    List<Attendances> attendances;
    @BindView(R.id.rvLeaved)
    RecyclerView rvLeaved;
    @BindView(R.id.dashboard_not_found)
    RelativeLayout dashboard_not_found;

    LeaveAdapter leaveAdapter;
    ViewGroup root;

    /**
     * The yyyy-MM-dd bounds of the displayed month, recomputed on every page change. loadMyLeaves
     * queries by year and does not read these.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Created at field initialisation and mutated in onCreateView, where it is left on the last
     * day of the current month.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * The list handed to the calendar. loadEvents and loadEventsFromLeaves append to it and pass
     * the whole list each time.
     */
    List<EventDay> events;
    Member member;
    List<Leave> leaves;

    public static HistoryFragment newInstance(Activity activity) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.mActivity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_history, null);
        ButterKnife.bind(this, root);
        initToolbar(root);
        // Requires the layout to contain R.id.toolbar, because getToolBar() is dereferenced
        // without a null check.
        getToolBar().setTitleTextColor(getResources().getColor(R.color.colorPrimary));

        member = MyApplication.getMyApplication().getMember();
        setTitle("Sự kiện");
        if (mActivity == null) {
            mActivity = getActivity();
        }
        attendances = new ArrayList<>();
        initMenu();
        leaveAdapter = new LeaveAdapter(getContext());
        leaveAdapter.setIAdapterListener(this);
        rvLeaved.setHasFixedSize(true);
        rvLeaved.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        rvLeaved.setAdapter(leaveAdapter);
        int decorationSize = getResources().getDimensionPixelSize(R.dimen.wh_5);
        rvLeaved.addItemDecoration(new SpacesItemDecoration(decorationSize));

        events = new ArrayList<>();

        // For a 30-day month, fromDate ends in -01 after this step and toDate ends in -30 after
        // the next one.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        fromDate = dateFormat.format(calendar.getTime());

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        toDate = dateFormat.format(calendar.getTime());

        // The Handler uses the main looper and runs 3000 ms later. The runnable touches
        // calendarView, so it assumes the view is still bound at that point.
        new Handler().postDelayed(() -> {
            initCalendar();
            loadAttendances();
        }, 3000);
        return root;
    }

    /**
     * refresh reloads, leave opens LeaveActivity, and notice opens NoticeActivity with IS_MANAGE
     * false. Every item returns false, reporting the click as not consumed.
     */
    public void initMenu() {
        setMenu(R.menu.menu_date, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_refresh:
                        loadAttendances();
                        break;
                    case R.id.nav_leave:
                            ActivityUtils.gotoActivity(getActivity(), LeaveActivity.class, 0, false);
                        break;
                    case R.id.nav_notice:
                        Intent intent = new Intent(getActivity(), NoticeActivity.class);
                        intent.putExtra("IS_MANAGE", false);
                        ActivityUtils.startActivity(getActivity(), intent, 0, false);
                        break;

                }
                return false;
            }
        });
    }

    public void initCalendar() {
        // The back and forward listeners do the same work: they read the page now shown, set
        // fromDate and toDate to its first and last day, and reload. Because the query uses only
        // the year, the fetched data changes only when paging crosses a year boundary.
        calendarView.setOnPreviousPageChangeListener(() -> {
            Calendar currentPageDate = calendarView.getCurrentPageDate();
            currentPageDate.set(Calendar.DAY_OF_MONTH, currentPageDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            fromDate = dateFormat.format(currentPageDate.getTime());
            currentPageDate.set(Calendar.DAY_OF_MONTH, currentPageDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            toDate = dateFormat.format(currentPageDate.getTime());
            loadAttendances();
        });

        calendarView.setOnForwardPageChangeListener(() -> {
            Calendar currentPageDate = calendarView.getCurrentPageDate();
            currentPageDate.set(Calendar.DAY_OF_MONTH, currentPageDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            fromDate = dateFormat.format(currentPageDate.getTime());
            currentPageDate.set(Calendar.DAY_OF_MONTH, currentPageDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            toDate = dateFormat.format(currentPageDate.getTime());
            loadAttendances();

        });

        calendarView.setOnDayClickListener(eventDay -> {
            // Only enabled days open the detail screen; calendar-view 1.9.2 sets isEnabled() on the
            // days that can't be picked (disabled or out of range). The chosen date is passed
            // through MyApplication.currentDate, with request code 3.
            if (!eventDay.isEnabled()) {
                MyApplication.currentDate = eventDay.getCalendar().getTime();
                ActivityUtils.gotoActivity(getActivity(), AttendanceDetailActivity.class, 3, false);
            }
        });
    }

    /**
     * Each clock-in date is parsed with the full timestamp pattern; an entry that fails to parse
     * is printed and skipped.
     */
    public void loadEvents (List<Attendances> list){
        getActivity().runOnUiThread(() -> {
            for (Attendances attendance : list) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(formatOrginal.parse(attendance.getClock_in_date()));
                    EventDay event = new EventDay(calendar, R.drawable.sample_three_icons, Color.parseColor("#228B22"));
                    events.add(event);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            calendarView.setEvents(events);
        });
    }

    /**
     * Every reload path passes through here, including the delayed start, menu refresh, page
     * changes and update events.
     */
    public void loadAttendances() {
        loadMyLeaves();
    }

    public void loadMyLeaves() {
        // With no company set, nothing is requested and the list and placeholder keep their state.
        // A successful non-empty result shows the list and marks the calendar. An empty result or
        // a failure shows the placeholder, and success with null data changes nothing.
        if (MyApplication.company != null)
            ApiHelper.getMyLeaves(calendarView.getCurrentPageDate().get(Calendar.YEAR), MyApplication.company.getId(), member.getId(), 0, 100, (data, success, message) -> {
                if (success) {
                    // The callback's data must be an ArrayList, or this cast throws
                    // ClassCastException.
                    leaves = (ArrayList<Leave>) data;
                    if (leaves != null)
                        if (leaves.size() > 0) {
                            dashboard_not_found.setVisibility(View.GONE);
                            rvLeaved.setVisibility(View.VISIBLE);
                            leaveAdapter.setData(leaves);
                            loadEventsFromLeaves(leaves);
                        } else {
                            dashboard_not_found.setVisibility(View.VISIBLE);
                            rvLeaved.setVisibility(View.GONE);
                        }
                } else {
                    dashboard_not_found.setVisibility(View.VISIBLE);
                    rvLeaved.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Only leaves with status 1 are marked, one EventDay per day. A leave whose dates fail to
     * parse is printed and skipped.
     */
    public void loadEventsFromLeaves (List<Leave> list){
        getActivity().runOnUiThread(() -> {
            for (Leave leave : list) {
                try {
                    if(leave.getStatus() == 1) {
                        Date startDate = dateFormat.parse(leave.getFromDate());
                        Date endDate = dateFormat.parse(leave.getToDate());
                        if (startDate != null && endDate != null) {
                            Calendar startCal = Calendar.getInstance();
                            startCal.setTime(startDate);
                            Calendar endCal = Calendar.getInstance();
                            endCal.setTime(endDate);
                            // Moving the end one day past toDate makes the loop include both ends.
                            // A leave from -03 to -05 marks -03, -04 and -05, and a toDate earlier
                            // than fromDate marks nothing.
                            endCal.add(Calendar.DAY_OF_MONTH, 1);

                            while (startCal.getTime().before(endCal.getTime())) {
                                Date result = startCal.getTime();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(result);
                                EventDay event = new EventDay(calendar, R.drawable.briefcase_clock_outline, Color.parseColor("#228B22"));
                                events.add(event);
                                startCal.add(Calendar.DATE, 1);
                            }

                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            calendarView.setEvents(events);
        });
    }


    @Override
    public void onItemSelected(Object item, int position, View v) {

    }

    @Override
    public void onLongClickItem(Object item, int position, View view) {

    }

    /**
     * Passes the clicked leave through the static MyApplication.leave field rather than the
     * intent, then opens AddLeaveActivity with request code 0.
     */
    @Override
    public void onClickItem(Object item, int position, View v) {
        MyApplication.leave = (Leave)item;
        ActivityUtils.gotoActivity(getActivity(), AddLeaveActivity.class, 0, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids EventBus's error on a repeated register across resumes. Since
        // unregistering happens only in onDestroy, events keep triggering reloads while the
        // fragment is paused or stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread. Only EVENT_UPDATE_ATTENDANCE with a non-null payload reloads,
     * and the payload's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getAction() == MessageEvent.EVENT_UPDATE_ATTENDANCE) {
            if (event.getPayload() == null)
                return;
            loadAttendances();
        }
    }

}
