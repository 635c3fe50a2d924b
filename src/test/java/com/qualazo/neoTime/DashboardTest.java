/*
 * Exercises MainActivity's dashboard fragment: the greeting and company card, the task list, the
 * company choice, the Wi-Fi and location prompts, the double back press, the FCM token upload, and
 * clocking in and out. dashboard() counts the requests queued and finished on the app's Volley
 * queue, and settle() waits until the two counts match, so the requests the screen fired have
 * answered before the assertions run. ApiHelper calls made through call read the server's state
 * directly; index 0 holds the result and index 1 the success flag the tests assert on. Views are
 * looked up inside the main fragment's view rather than in the activity.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.qualazo.neoTime.Fragments.MainFragment;
import com.qualazo.neoTime.Models.Attendances;
import com.qualazo.neoTime.Models.ClockInOut;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.History;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Services.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class DashboardTest extends AppTestBase {

    /**
     * Both counters grow for the whole test and are only ever compared. A second dashboard start
     * therefore waits for its new requests on top of those already counted.
     */
    private final AtomicInteger queued = new AtomicInteger(), finished = new AtomicInteger();
    /**
     * Guards the listener so it is added once per test instance; a second listener would count
     * each event twice.
     */
    private boolean tracking;

    /** Starts the dashboard and runs the main looper until every request it set off has answered. */
    private MainActivity dashboard() {
        if (!tracking) {
            tracking = true;
            // The listener is registered before the activity starts, so requests fired during
            // start-up are counted.
            app().getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.incrementAndGet();
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
            });
        }
        MainActivity activity = start(MainActivity.class);
        settle();
        return activity;
    }

    private void settle() {
        // Zero queued and zero finished also match, so for a screen that sends nothing the wait
        // returns at once.
        await(() -> queued.get() == finished.get());
    }

    private static <T extends View> T view(MainActivity activity, int id) {
        // The fragment field is cast to MainFragment to reach its view. getView is only non-null
        // once the fragment's view exists, which start is relied on to have done.
        return ((MainFragment) activity.mainFragment).getView().findViewById(id);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static ClockInOut today() {
        // When nothing has been clocked today the answer holds null at index 0 yet still reports
        // success, which this helper asserts.
        Object[] answer = call(ApiHelper::getAttendancesToday);
        assertEquals(true, answer[1]);
        return (ClockInOut) answer[0];
    }

    @Test
    public void dashboardShowsGreetingCompanyTodayAndMyTasks() {
        Member member = login();
        Company company = (Company) call(ApiHelper::getCompanies)[0];
        // The address is changed on the server first, so the card must show a value the test set.
        company.setAddress("12 Lê Lợi, Quận 1");
        assertEquals(true, call(callback -> ApiHelper.updateCompany(company, callback))[1]);
        Tasks task = new Tasks();
        task.setHeading("Báo cáo tuần");
        task.setDescription("Gửi báo cáo");
        // One task is saved so the task list has exactly one row to open.
        assertEquals(true, call(callback -> ApiHelper.saveTask(task, callback))[1]);
        // The clock-in time comes from the server, and the card must show that same time formatted
        // to the minute as dd/MM/yyyy HH:mm.
        Date in = ((ClockInOut) call(ApiHelper::clockIn)[0]).getClock_in_time();

        MainActivity activity = dashboard();
        assertEquals("Chào " + member.getName(), text(activity, R.id.accountfullname));
        assertEquals(company.getCompany_name(), text(activity, R.id.txtCompanyName));
        assertEquals("12 Lê Lợi, Quận 1", text(activity, R.id.txtCompanyAddress));
        // viewCar is visible once a company has loaded; the off-Wi-Fi test expects it gone.
        assertEquals(View.VISIBLE, view(activity, R.id.viewCar).getVisibility());
        // Clocked in, not out: the time shows and the button turns to clock-out.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(in), text(activity, R.id.attendanceTime));
        assertEquals(activity.getString(R.string.clock_out), text(activity, R.id.addAttendance));
        assertTrue(view(activity, R.id.addAttendance).isEnabled());

        RecyclerView tasks = view(activity, R.id.rvTasks);
        assertEquals(1, tasks.getAdapter().getItemCount());
        // A RecyclerView only binds rows after measure and layout, so it is given a fixed 1080 by
        // 1920 size before row 0 is looked up.
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tasks.layout(0, 0, 1080, 1920);
        click(tasks.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a task both opens TaskDetailActivity and puts that task into MyApplication.task.
        assertEquals(TaskDetailActivity.class, nextScreen(activity));
        assertEquals("Báo cáo tuần", MyApplication.task.getHeading());

        // The company name opens the choice of the loaded companies.
        click(view(activity, R.id.txtCompanyName));
        // The chooser lists the companies already loaded, which is one here.
        MaterialDialog choose = dialog();
        assertEquals("Chọn công ty", choose.getTitleView().getText().toString());
        assertEquals(1, choose.getItems().size());
        assertEquals(company.getCompany_name(), choose.getItems().get(0).toString());
        choose.getActionButton(DialogAction.POSITIVE).performClick();
        // settle() lets any request started by the choice answer before the dialog and
        // MyApplication.company are checked.
        settle();
        assertFalse(choose.isShowing());
        assertEquals(company.getId(), MyApplication.company.getId());
    }

    @Test
    public void offWifiTheCompanyCardHidesAndClockingNeedsACompany() {
        login();
        // Wi-Fi is turned off before the dashboard starts, so start-up shows the Wi-Fi toast and
        // no company is set.
        wifi(false);
        MainActivity activity = dashboard();
        assertTrue(ShadowToast.showedToast("Vui lòng kết nối mạng wifi."));
        assertEquals(View.GONE, view(activity, R.id.viewCar).getVisibility());
        assertNull(MyApplication.company);
        // With MyApplication.company null, the clock button refuses with a toast instead of
        // opening the clock dialog, and the company name opens no chooser.
        click(view(activity, R.id.addAttendance));
        assertEquals("Hãy chọn công ty để xác nhận giờ.", toast());
        click(view(activity, R.id.txtCompanyName));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    @Test
    public void locationOffPromptsForItsSettings() {
        login();
        wifi(false);
        LocationManager location = app().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        dashboard();
        // With both providers on, no dialog of any kind has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        // Either provider off is enough for the prompt.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Each dashboard() call starts a fresh MainActivity, so the provider check runs again with
        // the providers as last set.
        dashboard();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = dashboard();
        // The cast relies on the location prompt being the last dialog shown by this third start.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Chức năng định vị lấy GPS đã tắt, vui lòng kích hoạt để ứng dụng lấy vị trí.",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the system location settings, checked through the action of
        // the started intent.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        login();
        MainActivity activity = dashboard();
        // The first back press only warns with a toast and leaves the activity running; a second
        // press right after finishes it.
        activity.onBackPressed();
        assertEquals("Nhấn quay lại lần nữa để thoát neoTime", toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedFcmTokenIsSentToTheServer() {
        login();
        PrefManager prefs = app().getPrefManager();
        dashboard();
        // With no FCM token stored, the dashboard sends nothing and leaves UPDATE_FCM unset.
        assertNull(prefs.getPref("UPDATE_FCM"));
        // A unique token is stored, then a second dashboard start uploads it and records success
        // as the string true.
        prefs.setPref("FCM", "fcm-token-" + System.nanoTime());
        dashboard();
        assertEquals("true", prefs.getPref("UPDATE_FCM"));
        // The server's error:false is a success; a refused (empty) token is not.
        Object[] answer = call(callback -> ApiHelper.UpdateFCM("fcm-token-2", callback));
        // UpdateFCM puts the server's error flag at index 0 and success at index 1, so a good
        // upload reads false and then true.
        assertEquals(false, answer[0]);
        assertEquals(true, answer[1]);
        answer = call(callback -> ApiHelper.UpdateFCM("", callback));
        assertEquals(false, answer[1]);
    }

    @Test
    public void clockDialogNeedsARemarkThenClocksInAndOut() {
        login();
        MainActivity activity = dashboard();
        click(view(activity, R.id.addAttendance));
        MaterialDialog clock = dialog();
        assertEquals("Xác nhận giờ vào.", ((TextView) clock.getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        // Confirming without a remark keeps the dialog open, and today() proves nothing was sent.
        click(clock.getActionButton(DialogAction.POSITIVE));
        assertEquals("Nhập nội dung xác nhận giờ vào.", toast());
        assertTrue(clock.isShowing());
        assertNull(today());

        ((EditText) clock.getCustomView().findViewById(R.id.etRemark)).setText("Đến văn phòng");
        // With a remark the dialog closes at once and the clock-in request runs in the background,
        // hence settle() before reading the toast.
        click(clock.getActionButton(DialogAction.POSITIVE));
        assertFalse(clock.isShowing());
        settle();
        assertEquals("Xác nhận giờ vào thành công.", toast());
        ClockInOut in = today();
        assertNotNull(in);
        SimpleDateFormat hour = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        assertEquals(hour.format(in.getClock_in_time()), text(activity, R.id.attendanceTime));
        // The server refuses a second clock-in the same day.
        Object[] again = call(ApiHelper::clockIn);
        assertEquals(false, again[1]);
        assertNull(again[0]);

        click(view(activity, R.id.addAttendance));
        clock = dialog();
        assertEquals("Xác nhận giờ ra.", ((TextView) clock.getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) clock.getCustomView().findViewById(R.id.etRemark)).setText("Về nhà");
        click(clock.getActionButton(DialogAction.POSITIVE));
        settle();
        assertEquals("Xác nhận giờ ra thành công.", toast());
        ClockInOut out = today();
        assertNotNull(out.getClock_out_time());
        String shown = text(activity, R.id.attendanceTime);
        // Right after clock-out, while the screen stays open, the card joins both times with an
        // arrow.
        assertEquals(hour.format(out.getClock_in_time()) + " -> " + hour.format(out.getClock_out_time()), shown);
        // A clock-out the server refuses is shown as failed.
        click(view(activity, R.id.addAttendance));
        clock = dialog();
        ((EditText) clock.getCustomView().findViewById(R.id.etRemark)).setText("Về lần nữa");
        click(clock.getActionButton(DialogAction.POSITIVE));
        settle();
        // A third confirmation is refused by the server. The toast reports the error and the time
        // line keeps its earlier text.
        assertEquals("Xác nhận giờ lỗi.", toast());
        assertEquals(shown, text(activity, R.id.attendanceTime));

        // Reopened, the dashboard shows the whole day and no more clocking.
        activity = dashboard();
        // A fresh start formats the finished day with a hyphen instead of the arrow used right
        // after clock-out, and disables the clock button.
        assertEquals(hour.format(out.getClock_in_time()) + " - " + hour.format(out.getClock_out_time()),
                text(activity, R.id.attendanceTime));
        assertFalse(view(activity, R.id.addAttendance).isEnabled());
    }

    @Test
    public void attendancesAreSavedUpdatedAndReadByDay() {
        Member member = login();
        MainActivity activity = dashboard();
        MainFragment fragment = (MainFragment) activity.mainFragment;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Object[] answer = call(ApiHelper::getAttendances);
        assertEquals(true, answer[1]);
        // Before any attendance exists, getAttendances succeeds with a null result.
        assertNull(answer[0]);

        // A saved attendance is kept; the company has no lock, so none is asked.
        fragment.startAttendance("office");
        settle();
        // startAttendance stores the new record in MyApplication.attendances once its request
        // answers.
        assertNotNull(MyApplication.attendances);
        // getAttendance reads one day for a member by a yyyy-MM-dd date. With one record there is
        // a check-in but no check-out yet.
        History history = (History) call(callback -> ApiHelper.getAttendance(member.getId(), day, callback))[0];
        assertEquals(1, history.getAttendances().size());
        assertNotNull(history.getCheckin());
        assertNull(history.getCheckout());

        Attendances saved = history.getAttendances().get(0);
        saved.setLatitude(10.7769);
        saved.setLongitude(106.7009);
        // The saved record is edited in place and sent back, so the later check-in must carry
        // these coordinates.
        assertEquals(true, call(callback -> ApiHelper.updateAttendance(saved, callback))[1]);
        ClockInOut in = (ClockInOut) call(ApiHelper::clockIn)[0];
        // Clocking out closes the record that clockIn created. That record becomes the day's
        // check-out and also the latest attendance.
        call(ApiHelper::clockOut);
        answer = call(callback -> ApiHelper.getAttendance(member.getId(), day, callback));
        assertEquals(true, answer[1]);
        history = (History) answer[0];
        assertEquals(2, history.getAttendances().size());
        assertEquals(10.7769, history.getCheckin().getLatitude(), 1e-9);
        assertEquals(106.7009, history.getCheckin().getLongitude(), 1e-9);
        assertEquals(in.getId(), history.getCheckout().getId());
        assertNotNull(history.getCheckout().clock_out_time);
        assertEquals(in.getId(), ((Attendances) call(ApiHelper::getAttendances)[0]).getId());

        // A day with nothing: an empty list and neither check.
        answer = call(callback -> ApiHelper.getAttendance(member.getId(), "2001-01-01", callback));
        assertEquals(true, answer[1]);
        history = (History) answer[0];
        // An empty day still succeeds, with an empty list rather than null.
        assertTrue(history.getAttendances().isEmpty());
        assertNull(history.getCheckin());

        // The lock is asked only when the company has both its MAC and its data.
        assertFalse(ShadowToast.showedToast("Mở khóa lỗi..."));
        // With only the MAC set, no unlock is tried, so no failure toast appears.
        MyApplication.company.setLockMac("C4:7F:0E:10:20:01");
        fragment.startAttendance("office");
        settle();
        assertFalse(ShadowToast.showedToast("Mở khóa lỗi..."));
        MyApplication.company.setLockData("lock-data-1001");
        // With the lock data added as well, an unlock is attempted and its failure shows as a
        // toast.
        fragment.startAttendance("office");
        settle();
        assertEquals("Mở khóa lỗi...", toast());
    }
}
