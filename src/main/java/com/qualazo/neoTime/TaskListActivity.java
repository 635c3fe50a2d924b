/*
 * Loads the logged-in member's tasks through ApiHelper.getMyTasks on every resume and shows them
 * in a one-column RecyclerView, or shows the not-found layout instead. Screens share the chosen
 * task through the static MyApplication.task. A tap stores the row's task before opening the
 * detail screen, and the add item clears that field first.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Adapters.IAdapterListener;
import com.qualazo.neoTime.Adapters.SpacesItemDecoration;
import com.qualazo.neoTime.Adapters.TaskAdapter;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

import java.util.List;

/**
 * Lists the member's tasks. Tapping one opens TaskDetailActivity; the add item opens an empty
 * AddUpdateTaskActivity.
 */
public class TaskListActivity extends BaseActivity implements IAdapterListener {

    Activity mActivity = this;
    RecyclerView rvTasks;
    RelativeLayout dashboard_not_found;
    TaskAdapter taskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle("Công việc của tôi");
        rvTasks = getView(R.id.rvTasks);
        dashboard_not_found = getView(R.id.dashboard_not_found);
        setMenu(R.menu.menu_add, item -> {
            if (item.getItemId() == R.id.action_add) {
                // A null task puts AddUpdateTaskActivity in create mode.
                MyApplication.task = null;
                ActivityUtils.gotoActivity(mActivity, AddUpdateTaskActivity.class, 0, false);
            }
            return false;
        });
        taskAdapter = new TaskAdapter(this);
        taskAdapter.setIAdapterListener(this);
        rvTasks.setHasFixedSize(true);
        // With one span and a vertical orientation, the grid acts as a single-column list.
        rvTasks.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        rvTasks.setAdapter(taskAdapter);
        rvTasks.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.wh_5)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets tasks added or changed on the screens opened from here
        // appear on return.
        loadTasks();
    }

    public void loadTasks() {
        showProgressDialog();
        ApiHelper.getMyTasks((response, succeeded, message) -> {
            // The dialog closes on every answer, whether the call failed or not, before any view
            // changes.
            cancelProgressDialog();
            List<Tasks> tasks = (List<Tasks>) response;
            // A failed call, a null list and an empty list all end in the not-found layout; the
            // adapter then keeps whatever rows it already held.
            if (succeeded && tasks != null && tasks.size() > 0) {
                dashboard_not_found.setVisibility(View.GONE);
                rvTasks.setVisibility(View.VISIBLE);
                taskAdapter.setData(tasks);
            } else {
                dashboard_not_found.setVisibility(View.VISIBLE);
                rvTasks.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClickItem(Object item, int position, View view) {
        // TaskDetailActivity reads this field instead of intent extras, so it must be set before
        // that screen starts.
        MyApplication.task = (Tasks) item;
        ActivityUtils.gotoActivity(this, TaskDetailActivity.class, 0, false);
    }

    /**
     * Selection and long clicks are part of IAdapterListener but do nothing here.
     */
    @Override
    public void onItemSelected(Object item, int position, View view) {
    }

    @Override
    public void onLongClickItem(Object item, int position, View view) {
    }
}
