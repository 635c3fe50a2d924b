/*
 * Lets a user create or view a leave request and lets a manager change one, keeping the request
 * being worked on in the shared static MyApplication.leave. onCreate chooses edit mode when that
 * field is already set and create mode otherwise, and the IS_MANAGE intent extra decides whether
 * an existing request stays editable. Date fields are filled by a picker chain: a row click
 * records the target TextView, onDateSet builds the date text and opens the time picker, and
 * onTimeSet appends the time and writes the result. updateLeave copies the form into the shared
 * Leave, derives its day count and status, and sends it through ApiHelper as an update or a new
 * save depending on its id.
 */
package com.qualazo.neoTime;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Services.ApiHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AddLeaveActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    public static String TAG = "AddMemberActivity";
    @BindView(R.id.etFromDate)
    TextView etFromDate;
    @BindView(R.id.etStatus)
    TextView etStatus;
    @BindView(R.id.etReason)
    EditText etReason;
    @BindView(R.id.tvFeedback)
    EditText tvFeedback;
    @BindView(R.id.etToDate)
    TextView etToDate;
    @BindView(R.id.btnLuu)
    Button btnLuu;
    @BindView(R.id.llStatus)
    LinearLayout llStatus;
    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;
    /**
     * Read from the IS_MANAGE extra in onCreate; when false, an existing request is shown
     * read-only.
     */
    boolean isManage = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_leave);
        ButterKnife.bind(this);
        initToolbar();

        isManage = getIntent().getBooleanExtra("IS_MANAGE", false);
        setDisplayHomeAsUpEnabled();

        if(MyApplication.leave != null) {
            //edit
            setTitle("Nghỉ phép");
            etFromDate.setText(MyApplication.leave.getFromDate());
            etToDate.setText(MyApplication.leave.getToDate());
            etReason.setText(MyApplication.leave.getReason());
            tvFeedback.setText(MyApplication.leave.getFeedback());
            llFeedback.setVisibility(View.VISIBLE);
            llStatus.setVisibility(View.VISIBLE);
            // Codes 0, 1 and any other value each get their own label; updateLeave turns these
            // exact label strings back into codes, so both places must use the same text.
            if(MyApplication.leave.getStatus() == 0)
                etStatus.setText("Chờ duyệt");
            else if(MyApplication.leave.getStatus() == 1)
                etStatus.setText("Duyệt");
            else
                etStatus.setText("Không duyệt");

            // Managers get the save menu, the button and an editable feedback field; everyone else
            // gets disabled fields and no save action.
            if(isManage) {
                initMenu();
                btnLuu.setVisibility(View.VISIBLE);
                tvFeedback.setEnabled(true);
            } else{
                btnLuu.setVisibility(View.GONE);
                tvFeedback.setEnabled(false);
                tvFeedback.setHint("");
                etStatus.setEnabled(false);
                etFromDate.setEnabled(false);
                etToDate.setEnabled(false);
                etReason.setEnabled(false);
            }
        } else {
            //create new
            setTitle("Thêm yêu cầu nghi phép");
            // A new request starts at status 0 with both dates prefilled to the current moment, so
            // the required-field check passes on them; the status and feedback rows stay hidden.
            MyApplication.leave = new Leave();
            MyApplication.leave.setStatus(0);
            etStatus.setText("Chờ duyệt");
            tvFeedback.setText("");

            Calendar cal = Calendar.getInstance();
            etFromDate.setText(formatDateHour.format(cal.getTime()));
            etToDate.setText(formatDateHour.format(cal.getTime()));
            llFeedback.setVisibility(View.GONE);
            llStatus.setVisibility(View.GONE);

            btnLuu.setVisibility(View.VISIBLE);
            initMenu();
        }
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.menu_save, item -> {
            if (item.getItemId() == R.id.action_save) {
                updateLeave();
                return true;
            }
            return false;
        });
    }

    /**
     * With no selected company the screen closes; with an empty from date, to date or reason only
     * a toast is shown and nothing is sent.
     */
    public void updateLeave() {
        if(MyApplication.company == null){
            toast("Vui lòng chọn công ty.");
            finish();
            return;
        }

        if (etFromDate.getText().toString().isEmpty() ||  etToDate.getText().toString().isEmpty() || etReason.getText().toString().isEmpty()) {
            toast("Vui lòng nhập đầy đủ thông tin yêu cầu nghỉ phép.");
            return;
        }

        if(MyApplication.leave == null){
            MyApplication.leave = new Leave();
            MyApplication.leave.setStatus(1);
            etStatus.setText("Chờ duyệt");
        }

        MyApplication.leave.setToDate(etToDate.getText().toString());
        MyApplication.leave.setReason(etReason.getText().toString());
        MyApplication.leave.setFromDate(etFromDate.getText().toString());
        MyApplication.leave.setFeedback(tvFeedback.getText().toString());

        //calculate days

        try {
            Date toDate = formatDateHour.parse(etToDate.getText().toString());
            Date fromDate = formatDateHour.parse(etFromDate.getText().toString());
            if (toDate != null && fromDate != null) {
                // Milliseconds are divided as longs, so partial hours are dropped before the
                // double. Whole days come from diff/24 and the leftover hours add half a day under
                // 5, otherwise a full day: 50 hours gives 2 plus 0.5 = 2.5, 30 hours gives 1 plus
                // 1 = 2, equal dates give 0.5.
                double diff = (toDate.getTime() - fromDate.getTime())/(60*60*1000);

                double days = Math.floor(diff/24);

                if(Math.round(diff%24) < 5) {
                    days = days + 0.5;
                } else {
                    days = days + 1;
                }

                MyApplication.leave.setDays(days);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The status code is re-derived from the label text, replacing any code set earlier on the
        // shared Leave; a label other than the two checked becomes 2.
        if(etStatus.getText().toString().equalsIgnoreCase("Chờ duyệt"))
            MyApplication.leave.setStatus(0);
        else if(etStatus.getText().toString().equalsIgnoreCase("Duyệt"))
            MyApplication.leave.setStatus(1);
        else
            MyApplication.leave.setStatus(2);

        showProgressDialog();
        // An existing request goes through updateLeave and keeps the screen open; only a
        // successful new save closes it.
        if (MyApplication.leave.getId() > 0) {
            ApiHelper.updateLeave(MyApplication.company.getId(), MyApplication.leave, (data, success, msg) -> {
                cancelProgressDialog();
                if (success) {
                    toast("Cập nhật yêu cầu nghỉ phép thành công và chờ cấp quản lý duyệt.");
                } else toast(msg);
            });
        } else {
            ApiHelper.saveLeave(MyApplication.company.getId(), MyApplication.leave, (data, success, msg) -> {
                cancelProgressDialog();
                if (success) {
                    toast("Gửi yêu cầu nghỉ phép thành công và chờ cấp quản lý duyệt.");
                    finish();
                } else toast(msg);
            });
        }
    }

    @OnClick(R.id.llStatus)
    public void llStatus(){
        new MaterialDialog.Builder(this)
                .title("Trạng thái nghỉ phép")
                .items(R.array.leaveStatus)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    if(which == 0){
                        etStatus.setText("Chờ duyệt");
                        MyApplication.leave.setStatus(0);
                    } else if(which == 1){
                        etStatus.setText("Duyệt");
                        MyApplication.leave.setStatus(0);
                    } else {
                        etStatus.setText("Không duyệt");
                        MyApplication.leave.setStatus(3);
                    }
                    return true;
                })
                .positiveText("Chọn")
                .show();
    }

    @OnClick(R.id.llFromDate)
    public void llFromDate(){
        // onTimeSet later writes into whatever tvSelectDate holds, so it must be set before the
        // picker opens.
        tvSelectDate = etFromDate;
        // The picker opens on the year, month and day captured at construction; its minimum is
        // cldr, which moves to the chosen from date once one is picked.
        DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(AddLeaveActivity.this, year, month, day);
        dpd.setMinDate(cldr);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Opened only from onDateSet, starting at the hour and minute held in cldr, in 24-hour mode.
     */
    public void selectTime() {
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog tpd = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(AddLeaveActivity.this, cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE), true);
        tpd.show(getSupportFragmentManager(), "TimePickerdialog");
    }

    @OnClick(R.id.llToDate)
    public void llToDate(){
        tvSelectDate = etToDate;
        // The end date starts the day after the start date; cldr itself stays on the start date.
        Calendar minDate = (Calendar) cldr.clone();
        minDate.add(Calendar.DATE, 1);
        DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(AddLeaveActivity.this, year, month, day);
        dpd.setMinDate(minDate);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btnLuu)
    public void btnLuu() {
        updateLeave();
    }

    /**
     * onDateSet replaces this with the date part and onTimeSet appends the time.
     */
    String selectDate = "";

    TextView tvSelectDate;
    /**
     * Starts at the activity's creation time and only its date moves, on a from-date pick; it
     * supplies both pickers' minimums and the time picker's start.
     */
    final Calendar cldr = Calendar.getInstance();
    /**
     * Captured once from cldr and never updated, so both date pickers always open on the same day.
     */
    int day = cldr.get(Calendar.DAY_OF_MONTH);
    int month = cldr.get(Calendar.MONTH);
    int year = cldr.get(Calendar.YEAR);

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
        // The picker month is zero-based: it is shifted up for the text and back down for cldr, so
        // month 2 appears as "03" while the day is not padded. The year parameter hides the field
        // of the same name.
        monthOfYear = monthOfYear + 1;
        selectDate = year + "-" + ((monthOfYear < 10) ? "0" + monthOfYear : (monthOfYear + "")) + "-" + dayOfMonth;
        if (tvSelectDate == etFromDate) {
            cldr.set(Calendar.YEAR, year);
            cldr.set(Calendar.MONTH, monthOfYear - 1);
            cldr.set(Calendar.DATE, dayOfMonth);
        }

        selectTime();
    }

    @Override
    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Hour and minute are appended unpadded, so 9 and 5 become " 9:5".
        selectDate += " " + hourOfDay + ":" + minute;
        tvSelectDate.setText(selectDate);
    }
}
