/*
 * Shows one day's attendance records for the signed-in member in a single-column list. onCreate
 * binds views through ButterKnife, builds the toolbar and close menu, reads the member from
 * MyApplication, then formats MyApplication.currentDate once for both the title and the request.
 * loadAttendance shows the progress dialog and asks ApiHelper for that day. Its callback cancels
 * the dialog; on success with a check-in it shows the details panel and fills the adapter through
 * displayDetail, and a failed call hides the panel.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualazo.neoTime.Adapters.AttendanceAdapter;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Models.History;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

public class AttendanceDetailActivity extends BaseActivity {
    public static String TAG = "CompanyDetailActivity";
    /**
     * Filled by ButterKnife.bind in onCreate through AttendanceDetailActivity_ViewBinding; each id
     * must exist in acticity_attendance_detail with this view type.
     */
    @BindView(R.id.txtInHour)
    TextView txtInHour;
    @BindView(R.id.SSIDIn)
    TextView SSIDIn;
    @BindView(R.id.deviceInforIN)
    TextView deviceInforIN;
    @BindView(R.id.txtHourValue)
    TextView txtHourValue;
    @BindView(R.id.remarkOut)
    TextView remarkOut;
    @BindView(R.id.deviceInforOut)
    TextView deviceInforOut;
    @BindView(R.id.SSIDOut)
    TextView SSIDOut;
    @BindView(R.id.txtHourOut)
    TextView txtHourOut;
    @BindView(R.id.remarkIn)
    TextView remarkIn;
    @BindView(R.id.rvAttendance)
    RecyclerView rvAttendance;
    @BindView(R.id.llDetails)
    LinearLayout llDetails;
    Activity mActivity = this;
    Member member;
    AttendanceAdapter attendanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_attendance_detail);
        // Must follow setContentView, since binding searches the window's views; initToolbar below
        // likewise needs the inflated layout.
        ButterKnife.bind(this);
        initToolbar();
        initMenu();
        // loadAttendance reads the id from member, so this must be non-null before the request
        // below.
        member = MyApplication.getMyApplication().getMember();

        attendanceAdapter = new AttendanceAdapter(this);
        rvAttendance.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvAttendance.setLayoutManager(gridLayoutManager);
        rvAttendance.setAdapter(attendanceAdapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.wh_5);
        rvAttendance.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        setTitle(dateFormat.format(MyApplication.currentDate));
        // Both calls use dateFormat, so the title and the query date are the same yyyy-MM-dd
        // string.
        loadAttendance(dateFormat.format(MyApplication.currentDate));
    }

    public void loadAttendance(String date) {
        showProgressDialog();
        // There are three outcomes. Success with a check-in shows llDetails and fills the list.
        // Success without one leaves llDetails and the adapter as they were. Failure hides
        // llDetails. On success the data is cast to History.
        ApiHelper.getAttendance(member.getId(), date, (data, success, message) -> {
            cancelProgressDialog();
            if (success) {
                History history = (History) data;
                if (history.getCheckin() != null) {
                    llDetails.setVisibility(View.VISIBLE);
                    displayDetail(history);
                }
            } else {
                llDetails.setVisibility(View.GONE);
            }
        });
    }


    private void initMenu() {
        setMenu(R.menu.menu_close, menuItem -> {
            // Only the close item is handled; returning false for any other item leaves it
            // unconsumed.
            if (menuItem.getItemId() == R.id.nav_close) {
                ActivityUtils.overridePendingTransition(this, 4);
                finish();
                return true;
            }
            return false;
        });
    }

    public void displayDetail(History history) {
        attendanceAdapter.setData(history.getAttendances());
    }

    /**
     * These overrides only delegate; BaseActivity.onDestroy still posts a cancel of the progress
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
