/*
 * Covers the company notice board: a manager adds, edits and removes notices, a list without the
 * manage menu is read-only, and an emptied field is refused. The main test walks from
 * CompanyActivity to NoticeActivity and keeps that list's controller. back uses it to replay the
 * lifecycle the list gets when a child screen closes, which makes it reload. Notices created
 * outside the UI and all server checks go through ApiHelper with MyApplication.company. The edit
 * screen is opened either by tapping a row or from MyApplication.notice.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.Services.ApiHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class NoticeTest extends AppTestBase {

    private static String title(RecyclerView list, int position) {
        // Reads the title text of the row at position.
        return ((TextView) row(list, position).findViewById(R.id.noticeTitle)).getText().toString();
    }

    /** The list comes back to the front when the screen above it closes. */
    private static void back(ActivityController<?> controller) {
        // Replays pause through resume on the list, as happens when it returns to the front.
        // Counts are awaited afterwards because the list reloads in that path.
        controller.pause().stop().restart().start().resume();
    }

    private static void addNotice(String title, String contents) {
        Notice notice = new Notice();
        notice.setTitle(title);
        notice.setContents(contents);
        // Saves through the API for the company held in MyApplication.company, without using the
        // add screen.
        call(callback -> ApiHelper.saveNotice(MyApplication.company.getId(), notice, callback));
    }

    @SuppressWarnings("unchecked")
    private static List<Notice> serverNotices() {
        // Reads the notices back with the arguments 0 and 25. The newest is at index 0, so in the
        // main test index 1 is the notice added on screen.
        return (List<Notice>) call(callback -> ApiHelper.getNotices(MyApplication.company.getId(), 0, 25, callback))[0];
    }

    @Test
    public void managerAddsEditsAndRemovesNotices() {
        login();
        CompanyActivity companies = start(CompanyActivity.class);
        await(() -> companies.companyAdapter.getItemCount() == 1);
        click(row(companies.rvCompany, 0));
        CompanyDetailActivity detail = follow(companies, CompanyDetailActivity.class).get();
        click(detail.findViewById(R.id.btnNotices));
        ActivityController<NoticeActivity> screen = follow(detail, NoticeActivity.class);
        NoticeActivity notices = screen.get();
        // A company with no notices shows the not-found view. Waiting for it confirms that the
        // first load finished.
        await(() -> notices.dashboard_not_found.getVisibility() == View.VISIBLE);

        notices.getToolBar().getMenu().performIdentifierAction(R.id.action_add, 0);
        AddNoticeActivity add = follow(notices, AddNoticeActivity.class).get();
        add.title.setText("Họp toàn công ty");
        add.contents.setText("9 giờ sáng thứ hai");
        click(add.findViewById(R.id.llPriority));
        // Priority index 2 appears later as the label "Cao" and is stored on the server as 2.
        dialog().setSelectedIndex(2);
        click(dialog().getActionButton(DialogAction.POSITIVE));
        click(add.findViewById(R.id.btnLuu));
        await(() -> "Thêm thông báo thành công.".equals(toast()));
        // Added after the on-screen notice, so it sorts first.
        addNotice("Nghỉ lễ", "Nghỉ ngày 2/9");
        back(screen);
        await(() -> notices.noticeAdapter.getItemCount() == 2);
        // The not-found view is hidden once there are rows.
        assertEquals(View.GONE, notices.dashboard_not_found.getVisibility());

        // Newest first: the notice added on the screen is the second row.
        click(row(notices.rvNotice, 1));
        AddNoticeActivity edit = follow(notices, AddNoticeActivity.class).get();
        assertEquals("Họp toàn công ty", edit.title.getText().toString());
        assertEquals("Cao", edit.etPriority.getText().toString());
        // The type was never chosen on the add screen, yet it comes back as 1, shown as "Thông
        // báo".
        assertEquals("Thông báo", edit.etType.getText().toString());
        edit.contents.setText("Dời sang 10 giờ");
        click(edit.findViewById(R.id.btnLuu));
        await(() -> "Cập nhật thông báo thành công.".equals(toast()));
        List<Notice> kept = serverNotices();
        assertEquals(2, kept.size());
        assertEquals("Dời sang 10 giờ", kept.get(1).getContents());
        assertEquals(2, kept.get(1).getPriority());
        assertEquals(1, kept.get(1).getType());

        // Removal runs from the edit screen's toolbar item nav_remove with no confirmation dialog,
        // and the screen closes.
        edit.getToolBar().getMenu().performIdentifierAction(R.id.nav_remove, 0);
        await(edit::isFinishing);
        assertEquals("Xóa thông báo thành công", toast());
        back(screen);
        await(() -> notices.noticeAdapter.getItemCount() == 1);
        // Only the API-added notice remains, now in row 0.
        assertEquals("Nghỉ lễ", title(notices.rvNotice, 0));
    }

    @Test
    public void withoutManageTheListIsReadOnly() {
        login();
        MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
        addNotice("Lịch trực", "Tuần này trực tổ 2");
        NoticeActivity screen = start(NoticeActivity.class);
        await(() -> screen.noticeAdapter.getItemCount() == 1);
        assertEquals("Lịch trực", title(screen.rvNotice, 0));
        // Without the manage path the toolbar has no items, and tapping a row starts no screen.
        assertEquals(0, screen.getToolBar().getMenu().size());
        click(row(screen.rvNotice, 0));
        assertNull(nextScreen(screen));
    }

    @Test
    public void titleAndContentsAreRequired() {
        login();
        MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
        // The server would take an emptied field of a notice it has, so the screen must refuse it.
        addNotice("Tiêu đề cũ", "Nội dung cũ");
        // The edit screen takes the notice to edit from MyApplication.notice.
        MyApplication.notice = serverNotices().get(0);
        AddNoticeActivity edit = start(AddNoticeActivity.class);
        edit.contents.setText("Nội dung mới");
        // Emptying the title is refused locally with an immediate toast, so the server keeps both
        // the old title and the old contents.
        edit.title.setText("");
        click(edit.findViewById(R.id.btnLuu));
        assertEquals("Vui lòng nhập thông tin nhân viên chính xác, yêu cầu nhập tên tài khoản, họ tên và địa chỉ email.", toast());
        List<Notice> kept = serverNotices();
        assertEquals("Tiêu đề cũ", kept.get(0).getTitle());
        assertEquals("Nội dung cũ", kept.get(0).getContents());
    }
}
