/*
 * Drives the task screens against the API through AppTestBase helpers, with MyApplication.company
 * and MyApplication.task carrying state from one screen to the next. One test creates, lists,
 * opens and edits a task, then reads the server copy back. One binds TaskAdapter rows directly,
 * and one checks that the form refuses to save without a company or with an empty field.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualazo.neoTime.Adapters.TaskAdapter;

import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.Services.ApiHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TaskTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The toast record is reset first, so the assertion sees only the toast from this click and
     * not one left from an earlier step.
     */
    private static void refused(AddUpdateTaskActivity form) {
        ShadowToast.reset();
        click(form.btnLuu);
        assertEquals("Vui lòng nhập đầy đủ thông tin công việc.", toast());
    }

    @SuppressWarnings("unchecked")
    private static List<Tasks> myTasks() {
        return (List<Tasks>) call(ApiHelper::getMyTasks)[0];
    }

    @Test
    public void taskIsCreatedListedShownAndUpdated() throws Exception {
        Member me = login();
        MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
        TaskListActivity list = start(TaskListActivity.class);
        // The empty-list view showing means the first fetch has finished with no tasks, so the
        // later count of one is the new task.
        await(() -> list.dashboard_not_found.getVisibility() == View.VISIBLE);

        // Add: a stale task is dropped, so the form opens empty.
        MyApplication.task = new Tasks();
        menu(list, R.id.action_add);
        // Opening the form through action_add clears MyApplication.task, so the form creates a new
        // task rather than editing the stale one.
        assertNull(MyApplication.task);
        assertEquals(AddUpdateTaskActivity.class, nextScreen(list));
        AddUpdateTaskActivity add = start(AddUpdateTaskActivity.class);
        add.etTitle.setText("Báo cáo quý");
        add.etDetail.setText("<b>Tổng hợp</b> số liệu");
        menu(add, R.id.action_save);
        await(add::isFinishing);
        assertEquals("Tạo công việc thành công.", toast());
        assertEquals(MyApplication.company.getId(), MyApplication.task.getCompanyId());

        // The list shows it; a tap opens its details.
        TaskListActivity again = start(TaskListActivity.class);
        await(() -> again.taskAdapter.getItemCount() == 1);
        // A RecyclerView creates no rows until it is measured and laid out, so a fixed 1080 by
        // 1920 size is given before asking for row 0.
        again.rvTasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        again.rvTasks.layout(0, 0, 1080, 1920);
        View row = again.rvTasks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Báo cáo quý", text(row, R.id.taskTitle));
        assertEquals("Giao việc: " + me.getName(), text(row, R.id.taskAssigned).trim());
        assertTrue(text(row, R.id.txtCreatedDate).startsWith("Start: "));
        click(row);
        assertEquals(TaskDetailActivity.class, nextScreen(again));
        // The tap put the row's task in MyApplication.task; it is kept here to compare ids after
        // the edit.
        Tasks task = MyApplication.task;

        TaskDetailActivity detail = start(TaskDetailActivity.class);
        assertEquals("Báo cáo quý", detail.tvHeading.getText().toString());
        // The HTML in the detail is rendered, so the bold tags are gone and only their text is
        // compared.
        assertEquals("Tổng hợp số liệu", detail.tvDescription.getText().toString().trim());
        assertEquals("Trạng thái: incompleted", detail.tvStatus.getText().toString());
        assertEquals("Giao việc: " + me.getName(), detail.tvAssigned.getText().toString());
        assertEquals("Bắt đầu: " + task.getStart_date() + "\nHạn: ", detail.tvDates.getText().toString());
        menu(detail, R.id.action_edit);
        assertEquals(AddUpdateTaskActivity.class, nextScreen(detail));

        // Edit: the server keeps no due date, so one is picked before saving.
        AddUpdateTaskActivity edit = start(AddUpdateTaskActivity.class);
        assertEquals("Báo cáo quý", edit.etTitle.getText().toString());
        edit.etTitle.setText("Báo cáo quý IV");
        click(edit.findViewById(R.id.llToDate));
        // The picker is found by the tag the form shows it with, and the day is confirmed with its
        // own OK button, as a user would.
        DatePickerDialog picker = (DatePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 3);
        picker.onDayOfMonthSelected(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        click(picker.getView().findViewById(R.id.mdtp_ok));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Both sides are reduced to yyyy-MM-dd, so the field may carry a time or unpadded parts as
        // long as the day matches.
        assertEquals(day.format(due.getTime()), day.format(day.parse(edit.etToDate.getText().toString())));
        menu(edit, R.id.action_save);
        await(() -> "Cập nhật công việc thành công.".equals(toast()));
        // An update leaves the form open, which is why the toast is awaited above instead of the
        // form finishing.
        assertFalse(edit.isFinishing());
        List<Tasks> tasks = myTasks();
        assertEquals(1, tasks.size());
        assertEquals("Báo cáo quý IV", tasks.get(0).getHeading());
        // The same id and one task in all show that the edit changed the task rather than adding a
        // second one.
        assertEquals(task.getId(), tasks.get(0).getId());
    }

    @Test
    public void aReusedRowShowsOnlyItsNewTask() {
        // Gson parses leniently here, which lets it accept the unquoted names and single quotes
        // below.
        Gson gson = new Gson();
        TaskAdapter adapter = new TaskAdapter(app());
        adapter.setData(Arrays.asList(
                gson.fromJson("{heading:'A', project:'Kho', status:'Completed', users:[],"
                        + " start_date:'2030-01-02 08:15:00', due_date:'2030-01-03 17:00:00'}", Tasks.class),
                gson.fromJson("{heading:'B', status:'', users:[], start_date:''}", Tasks.class)));
        // Binding one holder to position 0 and then 1 stands for a reused row; B's empty project,
        // dates and status must clear what A left.
        TaskAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("Dự án:Kho", text(row, R.id.deviceId));
        // The stored due_date 2030-01-03 17:00:00 is shown in the format dd/MM/yyyy HH:mm.
        assertEquals("Due: 03/01/2030 17:00", text(row, R.id.txtFinishedDate));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("B", text(row, R.id.taskTitle));
        assertEquals("", text(row, R.id.deviceId));
        assertEquals("", text(row, R.id.txtCreatedDate));
        assertEquals("", text(row, R.id.txtFinishedDate));
        assertEquals(app().getColor(R.color.darkgray),
                ((ColorDrawable) row.findViewById(R.id.lineStatus).getBackground()).getColor());
    }

    @Test
    public void savingNeedsACompanyAndEveryField() {
        login();
        AddUpdateTaskActivity add = start(AddUpdateTaskActivity.class);
        add.etTitle.setText("Việc");
        add.etDetail.setText("Chi tiết");
        click(add.btnLuu);
        // With no company chosen, the save is refused with this toast and the form closes.
        assertEquals("Vui lòng chọn công ty.", toast());
        assertTrue(add.isFinishing());

        MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
        MyApplication.task = null;
        AddUpdateTaskActivity form = start(AddUpdateTaskActivity.class);
        form.etDetail.setText("Chi tiết");
        // Each refusal leaves one field empty in turn (the title, then the detail, then the due
        // date) while the others are filled.
        refused(form);
        form.etTitle.setText("Việc");
        form.etDetail.setText("");
        refused(form);
        form.etDetail.setText("Chi tiết");
        form.etToDate.setText("");
        refused(form);
        // Refusals keep the form open, and nothing reaches the server.
        assertFalse(form.isFinishing());
        assertTrue(myTasks().isEmpty());
    }
}
