/*
 * Tests the leave request form and the manager's leave list: picking dates with the material date
 * and time pickers, the checks before sending, and approving a pending leave. company() loads the
 * first company into MyApplication.company, which the form and leaves() both read, so it must run
 * before them. The send test starts without it to see the refusal. What the server stored,
 * including each leave's day count, is read back through ApiHelper via call.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Services.ApiHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LeaveTest extends AppTestBase {

    private static Company company() {
        // Assigns and returns in one step, so later ApiHelper calls and the screens see the same
        // company.
        return MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
    }

    @SuppressWarnings("unchecked")
    private static List<Leave> leaves(int status) {
        // Reads the first page of up to 25 leaves with the given status for the current company.
        return (List<Leave>) call(callback -> ApiHelper.getLeaves(MyApplication.company.getId(), status, 0, 25, callback))[0];
    }

    /** Taps the date field, picks the day in the date picker, then the time in the time picker it opens. */
    private static void pick(AddLeaveActivity form, int field, Calendar day, int hour, int minute) {
        click(form.findViewById(field));
        // The pickers are found by the fragment tags the form shows them under. The date picker's
        // OK opens the time picker, so the two must be driven in this order.
        DatePickerDialog date = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Sets the picker's day as a tap would; the month is Calendar's zero-based month.
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(date.getView().findViewById(R.id.mdtp_ok));
        TimePickerDialog time = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("TimePickerdialog");
        ((RadialPickerLayout) time.getView().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(hour, minute));
        click(time.getView().findViewById(R.id.mdtp_ok));
    }

    @Test
    public void memberAsksForALeaveWithThePickers() {
        login();
        company();
        AddLeaveActivity form = start(AddLeaveActivity.class);
        Calendar from = Calendar.getInstance();
        // A start on the 5th of next month keeps the leave in the future, and the end is one day
        // later.
        from.add(Calendar.MONTH, 1);
        from.set(Calendar.DAY_OF_MONTH, 5);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 1);
        pick(form, R.id.llFromDate, from, 8, 5);
        pick(form, R.id.llToDate, to, 17, 30);
        // Tapped again and again, the end date may still be any day after the start date.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int tap = 0; tap < 2; tap++) {
            click(form.findViewById(R.id.llToDate));
            DatePickerDialog date = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
            // The end picker's minimum date is the start date, compared by day only.
            assertEquals(day.format(to.getTime()), day.format(date.getMinDate().getTime()));
            date.dismiss();
            click(form.etReason);
        }
        form.etReason.setText("Khám bệnh");
        menu(form, R.id.action_save);
        // Save sends the request, and the form closes once the server answers.
        await(form::isFinishing);
        assertEquals("Gửi yêu cầu nghỉ phép thành công và chờ cấp quản lý duyệt.", toast());

        @SuppressWarnings("unchecked")
        List<Leave> mine = (List<Leave>) call(callback -> ApiHelper.getMyLeaves(from.get(Calendar.YEAR),
                MyApplication.company.getId(), MyApplication.member.getId(), 0, 25, callback))[0];
        assertEquals(1, mine.size());
        // Picked times are stored as yyyy-MM-dd HH:mm with zero-padded minutes, so 8:05 gives
        // 08:05. Status 0 is pending, and this two-day span counts as 2.0 days.
        assertEquals(day.format(from.getTime()) + " 08:05", mine.get(0).getFromDate());
        assertEquals(day.format(to.getTime()) + " 17:30", mine.get(0).getToDate());
        assertEquals(0, mine.get(0).getStatus());
        assertEquals(2.0, mine.get(0).getDays(), 0);
    }

    @Test
    public void sendingNeedsACompanyAndEveryField() {
        login();
        AddLeaveActivity form = start(AddLeaveActivity.class);
        form.etReason.setText("Việc riêng");
        click(form.btnLuu);
        // Without a company the form refuses and closes itself at once.
        assertEquals("Vui lòng chọn công ty.", toast());
        assertTrue(form.isFinishing());

        company();
        // MyApplication.leave is cleared so the second form starts with no leave attached.
        MyApplication.leave = null;
        AddLeaveActivity again = start(AddLeaveActivity.class);
        // Each round fills all three fields and then blanks just one, so every field is shown to
        // be required on its own. Resetting the toasts makes toast() report this round's message.
        for (int field : new int[]{R.id.etReason, R.id.etFromDate, R.id.etToDate}) {
            again.etReason.setText("Việc riêng");
            again.etFromDate.setText("2030-01-02 08:00");
            again.etToDate.setText("2030-01-02 17:00");
            ((TextView) again.findViewById(field)).setText("");
            ShadowToast.reset();
            click(again.btnLuu);
            assertEquals("Vui lòng nhập đầy đủ thông tin yêu cầu nghỉ phép.", toast());
        }
        // None of the refused sends reached the server, so no pending leave exists.
        assertTrue(leaves(0).isEmpty());
    }

    @Test
    public void managerApprovesAPendingLeave() {
        login();
        company();
        Leave asked = new Leave();
        asked.setFromDate("2030-03-04 08:00");
        // 08:00 to 20:00 on one day counts as 1.0 day, as the list row shows below.
        asked.setToDate("2030-03-04 20:00");
        asked.setReason("Đám cưới");
        call(callback -> ApiHelper.saveLeave(MyApplication.company.getId(), asked, callback));
        asked.setFromDate("2030-03-09 08:00");
        asked.setToDate("2030-03-09 12:00");
        // The same Leave object is saved again with new dates and status 1. The pending list below
        // still holds only the first leave.
        asked.setStatus(1);
        call(callback -> ApiHelper.saveLeave(MyApplication.company.getId(), asked, callback));

        // Only the pending leave is listed, its days and dates in their own fields.
        LeaveActivity list = start(LeaveActivity.class);
        // Only the pending leave appears in the manager list.
        await(() -> list.leaveAdapter.getItemCount() == 1);
        list.rvLeave.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The row only exists after measure and layout, so the list gets a fixed size first.
        list.rvLeave.layout(0, 0, 1080, 1920);
        View row = list.rvLeave.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1.0 ngày", ((TextView) row.findViewById(R.id.leaveDays)).getText().toString());
        assertEquals("2030-03-04 08:00 - 2030-03-04 20:00", ((TextView) row.findViewById(R.id.leaveDate)).getText().toString());
        click(row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Opening a leave from the manager list passes IS_MANAGE as true, and the form then offers
        // the status chooser.
        assertTrue(intent.getBooleanExtra("IS_MANAGE", false));

        AddLeaveActivity form = start(AddLeaveActivity.class, intent);
        click(form.llStatus);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 in the status dialog selects the approved label.
        dialog.setSelectedIndex(1);
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("Duyệt", form.etStatus.getText().toString());
        form.tvFeedback.setText("Đồng ý");
        menu(form, R.id.action_save);
        // The update toast arrives only after the server answers, hence await.
        await(() -> "Cập nhật yêu cầu nghỉ phép thành công và chờ cấp quản lý duyệt.".equals(toast()));

        assertTrue(leaves(0).isEmpty());
        // The approved leave is found by the id held in MyApplication.leave, because the approved
        // list also holds the leave that was saved already approved above.
        Leave approved = leaves(1).stream().filter(l -> l.getId() == MyApplication.leave.getId()).findFirst().get();
        assertEquals("Đồng ý", approved.getFeedback());
        assertEquals(1.0, approved.getDays(), 0);
    }
}
