/*
 * Displays the task that another screen has left in the static MyApplication.task. onCreate binds
 * the views and the edit menu, and onResume copies the task's fields into them each time the
 * screen comes to the front. The task is not passed in the intent, so the shared field must be set
 * before this screen starts.
 */
package com.qualazo.neoTime;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.Utils.ActivityUtils;

/**
 * Shows MyApplication.task; the edit item opens it in AddUpdateTaskActivity.
 */
public class TaskDetailActivity extends BaseActivity {

    TextView tvHeading;
    TextView tvDescription;
    TextView tvStatus;
    TextView tvProject;
    TextView tvAssigned;
    TextView tvDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // With no task there is nothing to show, so the screen finishes before any view is looked
        // up or the menu is set.
        if (MyApplication.task == null) {
            finish();
            return;
        }
        tvHeading = getView(R.id.tvHeading);
        tvDescription = getView(R.id.tvDescription);
        tvStatus = getView(R.id.tvStatus);
        tvProject = getView(R.id.tvProject);
        tvAssigned = getView(R.id.tvAssigned);
        tvDates = getView(R.id.tvDates);
        setMenu(R.menu.menu_update, item -> {
            if (item.getItemId() == R.id.action_edit)
                ActivityUtils.gotoActivity(this, AddUpdateTaskActivity.class, 0, false);
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every return, so an edit made in AddUpdateTaskActivity shows at once.
        Tasks task = MyApplication.task;
        // Guards against a task cleared while this screen was hidden; the views then keep their
        // last text.
        if (task == null)
            return;
        setTitle("Công việc: " + task.getCode());
        tvHeading.setText(task.getHeading());
        // The description is read as HTML; a null one becomes an empty string before parsing.
        tvDescription.setText(Html.fromHtml(task.getDescription() == null ? "" : task.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        tvStatus.setText("Trạng thái: " + task.getStatus());
        tvProject.setText("Dự án: " + (task.getProject() == null ? "" : task.getProject()));
        StringBuilder assigned = new StringBuilder();
        // Joins member names with a comma and a space, so members A and B give "A, B"; with no
        // members only the label is shown.
        for (Member user : task.getUsers()) {
            if (assigned.length() > 0)
                assigned.append(", ");
            assigned.append(user.getName());
        }
        tvAssigned.setText("Giao việc: " + assigned);
        // A null due date shows as nothing after its label.
        tvDates.setText("Bắt đầu: " + task.getStart_date() + "\nHạn: " + (task.getDue_date() == null ? "" : task.getDue_date()));
    }
}
