/*
 * Creates or edits a task kept in the shared static MyApplication.task. onCreate chooses the mode
 * by whether a shared task exists. In edit mode it shows the stored values, the feedback, the
 * status and the delete button. In new mode it creates a Tasks with status "incompleted" and hides
 * those parts. Both the save menu and btnLuu call updateTask, which validates the input, fills the
 * shared task from the fields and the calendar, then calls ApiHelper.updateTask for an existing id
 * or saveTask otherwise. The date picker writes its result through onDateSet into etToDate and the
 * calendar.
 */
package com.qualazo.neoTime;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.Services.ApiHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class AddUpdateTaskActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    public static String TAG = "AddUpdateTaskActivity";
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.etStatus)
    TextView etStatus;
    @BindView(R.id.tvFeedback)
    EditText tvFeedback;
    @BindView(R.id.etToDate)
    TextView etToDate;
    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;
    @BindView(R.id.btnLuu)
    Button btnLuu;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.llStatus)
    LinearLayout llStatus;
    String selectDate = "";
    /**
     * llToDate sets this just before it opens the picker, and onDateSet writes the picked date
     * into it.
     */
    TextView tvSelectDate;
    Calendar calendar = Calendar.getInstance();
    /**
     * These are read once when the activity is built and onDateSet never changes them, so the
     * picker always opens on the day the screen was created.
     */
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int month = calendar.get(Calendar.MONTH);
    int year = calendar.get(Calendar.YEAR);
    boolean isManage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_task);
        ButterKnife.bind(this);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        if (MyApplication.task != null) {
            setTitle("Công việc: " + MyApplication.task.getCode());
            etToDate.setText(MyApplication.task.getFinishedDate());
            etTitle.setText(MyApplication.task.getHeading());
            // The description is stored as HTML and is shown as styled text; this two-argument
            // fromHtml needs API 24 or later.
            etDetail.setText(Html.fromHtml(MyApplication.task.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            tvFeedback.setText(MyApplication.task.getRemark());
            llFeedback.setVisibility(View.VISIBLE);
            llStatus.setVisibility(View.VISIBLE);
            etStatus.setText(MyApplication.task.getStatus());
            initMenu();
            btnLuu.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            tvFeedback.setEnabled(true);
        } else {
            setTitle("Thêm công việc");
            // The new task is stored in the shared field so that llStatus and updateTask can write
            // into it.
            MyApplication.task = new Tasks();
            MyApplication.task.setStatus("incompleted");
            etStatus.setText("incompleted");
            tvFeedback.setText("");
            calendar = Calendar.getInstance();
            // The due date defaults to the current time, formatted with the base class's
            // formatDateHour.
            etToDate.setText(formatDateHour.format(calendar.getTime()));
            llFeedback.setVisibility(View.GONE);
            llStatus.setVisibility(View.GONE);
            btnLuu.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
            initMenu();
        }
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.menu_save, item -> {
            if (item.getItemId() == R.id.action_save) {
                updateTask();
                return true;
            }
            return false;
        });
    }

    public void updateTask() {
        // Without a chosen company the screen shows a toast and closes, because a new task needs
        // the company id.
        if (MyApplication.company == null) {
            toast("Vui lòng chọn công ty.");
            finish();
            return;
        }
        if (etToDate.getText().toString().isEmpty()
                || etDetail.getText().toString().isEmpty()
                || etTitle.getText().toString().isEmpty()) {
            toast("Vui lòng nhập đầy đủ thông tin công việc.");
            return;
        }

        if (MyApplication.task == null) {
            MyApplication.task = new Tasks();
            MyApplication.task.setStatus("");
            etStatus.setText("Nháp");
        }
        // A new task, also the one onCreate made, belongs to the chosen company.
        if (MyApplication.task.getId() == 0) {
            MyApplication.task.setPriority(1);
            MyApplication.task.setFiles("");
            MyApplication.task.setCompanyId(MyApplication.company.getId());
        }
        MyApplication.task.setHeading(etTitle.getText().toString());
        MyApplication.task.setDescription(etDetail.getText().toString());
        // The start date comes from calendar, which onDateSet also changes, so after a pick it is
        // the picked day with the time of day from when the calendar was made.
        MyApplication.task.setStart_date(formatDateHour.format(calendar.getTime()));
        MyApplication.task.setRemark(tvFeedback.getText().toString());
        MyApplication.task.setFinishedDate(etToDate.getText().toString());
        // The status is saved as the label text, such as "incompleted" or an entry from the
        // leaveStatus array.
        MyApplication.task.setStatus(etStatus.getText().toString());

        showProgressDialog();

        // A successful update keeps the screen open, while a successful create closes it.
        if (MyApplication.task.getId() > 0) {
            ApiHelper.updateTask(MyApplication.task, (object, status, msg) -> {
                cancelProgressDialog();
                if (status) {
                    toast("Cập nhật công việc thành công.");
                } else toast(msg);
            });
        } else {
            ApiHelper.saveTask(MyApplication.task, (object, status, msg) -> {
                cancelProgressDialog();
                if (status) {
                    toast("Tạo công việc thành công.");
                    finish();
                } else toast(msg);
            });
        }
    }

    @OnClick(R.id.llStatus)
    public void llStatus() {
        String[] status = getResources().getStringArray(R.array.leaveStatus);

        new MaterialDialog.Builder(this)
                .title("Trạng thái")
                .items(status)
                .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                    String val = status[which];
                    etStatus.setText(val);
                    MyApplication.task.setStatus(val);
                    return true;
                })
                .positiveText("OK")
                .show();
    }

    @OnClick(R.id.llToDate)
    public void llToDate() {
        tvSelectDate = etToDate;
        calendar.setTime(calendar.getTime());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddUpdateTaskActivity.this,
                year, month, day);
        // The minimum date is the calendar's current day, and onDateSet moves the calendar to each
        // pick, so each later pick cannot go earlier than the previous one.
        datePickerDialog.setMinDate(calendar);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btnLuu)
    public void btnLuu() {
        updateTask();
    }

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

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based; the text form uses the 1-based month
        int displayMonth = monthOfYear + 1;
        // For example, monthOfYear 2 and dayOfMonth 5 give "<year>-03-5": the month is zero-padded
        // but the day is not.
        selectDate = year + "-" + (displayMonth < 10 ? "0" + displayMonth : displayMonth + "") + "-" + dayOfMonth;
        // Updating calendar makes the next save's start date and the picker's minimum follow this
        // pick.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        tvSelectDate.setText(selectDate);
    }
}
