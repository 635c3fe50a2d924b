/*
 * Drives the company screens through Robolectric: listing the account's companies, opening one,
 * editing and adding a company, checking a lock id, and the not-found panel after a failed load.
 * Each test logs in first and starts a screen. It then uses follow to reach the activity that the
 * last tap started, so each tap must come before its matching follow. Results are checked on
 * screen and again by reading back through ApiHelper via call, whose answer array holds the result
 * at index 0. pickLocation hands the picker's own result back to the form, so the last known
 * location the shadow LocationManager holds decides what the form shows.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;
import com.schibstedspain.leku.LocationPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class CompanyTest extends AppTestBase {

    /** Fills the fields that AddCompanyActivity requires besides name and address. */
    private static void fillSettings(AddCompanyActivity screen) {
        // The two arrays are matched by index, so a new field needs its value at the same position
        // in values. Each value is set as text, just as it would be typed.
        TextView[] fields = {screen.etSSID, screen.etStartTime, screen.etEndTime, screen.etBreakTime,
                screen.etBreakValue, screen.etAllowCheckinBefore, screen.etEmailReport};
        String[] values = {"VanPhong-5G", "08:00", "17:30", "12:00", "60", "15", "baocao@test.example"};
        for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
    }

    /** Taps the location row and runs the picker, whose answer comes back as Android would return it. */
    private static void pickLocation(AddCompanyActivity screen) {
        click(screen.findViewById(R.id.llLocation));
        // The tap must have started the picker for a result. Checking the request code ties the
        // result fed back below to the form's map button handling.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddCompanyActivity.MAP_BUTTON_REQUEST_CODE, request.requestCode);
        // setup() runs the picker through its start-up with the form's own intent. Its result code
        // and intent are read right afterwards, so the picker must have set them while starting.
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, request.intent).setup().get();
        // Handing the result back through the shadow delivers it to the form as the system would,
        // together with the original request intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void companyOpensItsDetailsAndIsEdited() {
        login();
        CompanyActivity companies = start(CompanyActivity.class);
        // The list loads asynchronously, hence the wait. The account from login is expected to
        // list exactly one company, so the not-found panel must stay hidden.
        await(() -> companies.companyAdapter.getItemCount() == 1);
        assertEquals(View.GONE, companies.dashboard_not_found.getVisibility());
        click(row(companies.rvCompany, 0));
        // follow returns the controller and not just the activity, so the detail screen can later
        // be cycled through stop and restart.
        ActivityController<CompanyDetailActivity> screen = follow(companies, CompanyDetailActivity.class);
        CompanyDetailActivity detail = screen.get();
        String name = detail.tvCompanyName.getText().toString();
        assertTrue(name.startsWith("Công ty "));
        // A company with no saved position shows 0.0,0.0 here rather than an empty value.
        assertEquals("Vị trí: 0.0,0.0", detail.tvCompanyLocation.getText().toString());
        click(detail.findViewById(R.id.btnMembers));
        // The members screen opened from the detail screen must be in manage mode, passed as the
        // IS_MANAGE extra, which defaults to false when absent.
        assertTrue(follow(detail, MemberActivity.class).get().getIntent().getBooleanExtra("IS_MANAGE", false));
        click(detail.findViewById(R.id.btnNotices));
        assertTrue(follow(detail, NoticeActivity.class).get().isManage);

        // The edit action is fired through the toolbar menu so the activity's own menu handler
        // runs.
        detail.getToolBar().getMenu().performIdentifierAction(R.id.action_edit, 0);
        AddCompanyActivity edit = follow(detail, AddCompanyActivity.class).get();
        // The edit form fills its code field with the same text the detail screen showed as the
        // company name.
        assertEquals(name, edit.etCompanyCode.getText().toString());
        // nanoTime makes the new name unique per run, so the later read-back cannot pass on a name
        // left by an earlier run.
        String renamed = "Công ty Sao Mai " + System.nanoTime();
        edit.etCompany.setText(renamed);
        edit.etAddress.setText("12 Lê Lợi, Quận 1");
        fillSettings(edit);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        here.setTime(System.currentTimeMillis());
        // Permissions and a last known GPS fix must be in place before pickLocation, because the
        // picker reads them while starting. Without them it cancels, as in the add test.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        pickLocation(edit);
        // The picked fix comes back as latitude,longitude joined by a comma, with the four-decimal
        // values unchanged.
        assertEquals("10.7769,106.7009", edit.etLocation.getText().toString());
        edit.getToolBar().getMenu().performIdentifierAction(R.id.action_save, 0);
        await(() -> "Cập nhật thông tin công ty thành công và chờ hệ thống xét duyệt.".equals(toast()));

        // Reading index 0 assumes the edited company is still the first one the server returns.
        Company saved = (Company) call(ApiHelper::getCompanies)[0];
        assertEquals(renamed, saved.getCompany_name());
        assertEquals("12 Lê Lợi, Quận 1", saved.getAddress());
        // The 1e-9 delta allows only floating point noise, so the coordinates must reach the
        // server unrounded.
        assertEquals(10.7769, saved.getLatitude(), 1e-9);
        assertEquals(106.7009, saved.getLongitude(), 1e-9);
        // Cycling the detail screen through stop and restart makes it show fresh data, so the new
        // name and the prefixed address must appear without reopening it.
        screen.pause().stop().restart().start().resume();
        assertEquals(renamed, detail.tvCompanyName.getText().toString());
        assertEquals("Địa chỉ: 12 Lê Lợi, Quận 1", detail.tvCompanyAddress.getText().toString());
    }

    @Test
    public void newCompanyNeedsItsFieldsAndIsSaved() {
        login();
        CompanyActivity companies = start(CompanyActivity.class);
        // The add action opens a blank form, unlike the edit path, which fills the form from the
        // company.
        companies.getToolBar().getMenu().performIdentifierAction(R.id.action_add, 0);
        AddCompanyActivity add = follow(companies, AddCompanyActivity.class).get();
        add.etCompanyCode.setText("Chi nhánh Đà Nẵng");
        add.etCompany.setText("CN Đà Nẵng");
        add.etAddress.setText("5 Bạch Đằng");
        // No known location: the picker cancels and the field stays empty.
        pickLocation(add);
        assertEquals("", add.etLocation.getText().toString());
        add.getToolBar().getMenu().performIdentifierAction(R.id.action_save, 0);
        // With code, name and address set but the settings empty, save refuses at once with the
        // fields-required toast, which is read without waiting.
        assertEquals("Vui lòng nhập thông tin công ty hoặc cơ quan chính xác.", toast());
        fillSettings(add);
        add.getToolBar().getMenu().performIdentifierAction(R.id.action_save, 0);
        // The success toast only comes after the server answers, hence await instead of a direct
        // check.
        await(() -> "Thêm thông tin công ty thành công và chờ hệ thống xét duyệt.".equals(toast()));
    }

    @Test
    public void lockIdIsCheckedWithTheServer() {
        login();
        AddCompanyActivity add = start(AddCompanyActivity.class);
        // Lock id 1002 is one the server recognises. Once the check succeeds, its MAC and lock
        // data are copied into MyApplication.company.
        add.etLockId.setText("1002");
        click(add.checklockData);
        await(() -> "Đã kích hoạt khóa neolock".equals(add.checklockData.getText().toString()));
        assertEquals("C4:7F:0E:10:20:02", MyApplication.company.getLockMac());
        assertEquals("stub-lockdata-1002-5be1f0c93a7d2e14", MyApplication.company.getLockData());
        // An unknown id turns the button text back to the not-activated label, so the same button
        // also shows the lock status.
        add.etLockId.setText("7777");
        click(add.checklockData);
        await(() -> "Chưa kích hoạt".equals(add.checklockData.getText().toString()));
    }

    @Test
    public void failedLoadShowsTheNotFoundPanel() {
        Member member = login();
        // The member is saved back through PrefManager with a token the server rejects, so the
        // screen starts with that token.
        member.setToken("expired-token");
        app().getPrefManager().setMember(member);
        CompanyActivity companies = start(CompanyActivity.class);
        // On failure the panel shows and the list is hidden. The adapter stays empty rather than
        // keeping rows.
        await(() -> companies.dashboard_not_found.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, companies.rvCompany.getVisibility());
        assertEquals(0, companies.companyAdapter.getItemCount());
    }
}
