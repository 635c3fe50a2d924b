/*
 * Lists the leave requests of MyApplication.company with status 0. A request goes in through
 * AddLeaveActivity, with the chosen leave handed over in MyApplication.leave. The list reloads in
 * every onResume, so changes made on that screen show on return. An empty or failed load hides the
 * list and shows the not-found view instead. With no company the screen closes before anything is
 * built.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Adapters.IAdapterListener;
import com.qualazo.neoTime.Adapters.LeaveAdapter;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

import java.util.List;

/**
 * Lists the selected company's leave requests that wait for approval. Tapping one opens it in
 * AddLeaveActivity in manage mode; the add item requests a new leave.
 */
public class LeaveActivity extends BaseActivity implements IAdapterListener {

    /**
     * Kept so that the menu lambda can pass the activity to gotoActivity.
     */
    Activity mActivity = this;
    RecyclerView rvLeave;
    RelativeLayout dashboard_not_found;
    LeaveAdapter leaveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        if (MyApplication.company == null) {
            finish();
            return;
        }
        setTitle("Nghỉ phép: " + MyApplication.company.getCompany_name());
        rvLeave = getView(R.id.rvLeave);
        dashboard_not_found = getView(R.id.dashboard_not_found);
        setMenu(R.menu.menu_add, item -> {
            if (item.getItemId() == R.id.action_add) {
                // A null leave makes AddLeaveActivity start a new request.
                MyApplication.leave = null;
                ActivityUtils.gotoActivity(mActivity, AddLeaveActivity.class, 0, false);
            }
            return false;
        });
        leaveAdapter = new LeaveAdapter(this);
        leaveAdapter.setIAdapterListener(this);
        rvLeave.setHasFixedSize(true);
        // A grid with one column lays rows out as a plain vertical list.
        rvLeave.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        rvLeave.setAdapter(leaveAdapter);
        // The wh_5 dimension, in pixels, is the gap around rows: SpacesItemDecoration adds it
        // left, right and below every row, and above the first row only.
        rvLeave.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.wh_5)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after AddLeaveActivity has approved or refused a leave.
        if (MyApplication.company != null)
            loadLeaves();
    }

    public void loadLeaves() {
        showProgressDialog();
        // Status 0 is a leave waiting for approval.
        ApiHelper.getLeaves(MyApplication.company.getId(), 0, 0, ApiHelper.getPageSize(), (response, succeeded, message) -> {
            cancelProgressDialog();
            // The response is cast without a check; on failure it can be null, and the branch
            // below then treats it as empty.
            List<Leave> leaves = (List<Leave>) response;
            // A failed call, a null list or an empty list all lead to the not-found view, and the
            // adapter keeps its old rows.
            if (succeeded && leaves != null && leaves.size() > 0) {
                dashboard_not_found.setVisibility(View.GONE);
                rvLeave.setVisibility(View.VISIBLE);
                leaveAdapter.setData(leaves);
            } else {
                dashboard_not_found.setVisibility(View.VISIBLE);
                rvLeave.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClickItem(Object item, int position, View view) {
        // The leave goes into MyApplication.leave before the start, which is how AddLeaveActivity
        // receives it.
        MyApplication.leave = (Leave) item;
        Intent intent = new Intent(this, AddLeaveActivity.class);
        intent.putExtra("IS_MANAGE", true);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    /**
     * Only taps are handled; selection does nothing on this screen.
     */
    @Override
    public void onItemSelected(Object item, int position, View view) {
    }

    /**
     * Long presses do nothing on this screen.
     */
    @Override
    public void onLongClickItem(Object item, int position, View view) {
    }
}
