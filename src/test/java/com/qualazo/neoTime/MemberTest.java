/*
 * Drives the manager's member screens against the server: listing, adding, editing, locking and
 * removing staff, and the required-field check. openMembers follows the same taps a user would,
 * from CompanyActivity through CompanyDetailActivity to MemberActivity. Results are checked both
 * by toast text and by reading members back with serverMembers. serverMembers relies on the shared
 * static MyApplication.company, so tests that skip the company screen fetch and set it themselves.
 * In the status dialog, index 0 stores "disactive" and index 1 stores "active".
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.CommonUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MemberTest extends AppTestBase {

    /** CompanyActivity -> the member's company -> its members, as a manager goes there. */
    private static ActivityController<MemberActivity> openMembers(int count) {
        CompanyActivity companies = start(CompanyActivity.class);
        // Exactly one company is expected, the one the logged-in account owns, and row 0 is then
        // tapped.
        await(() -> companies.companyAdapter.getItemCount() == 1);
        click(row(companies.rvCompany, 0));
        CompanyDetailActivity detail = follow(companies, CompanyDetailActivity.class).get();
        click(detail.findViewById(R.id.btnMembers));
        ActivityController<MemberActivity> members = follow(detail, MemberActivity.class);
        // count is the expected number of members, so the wait also makes sure the list has loaded
        // before any row is tapped. The controller is returned, not the activity, so edit can open
        // the list's rows again and again.
        await(() -> members.get().memberAdapter.getItemCount() == count);
        return members;
    }

    /** Taps the second row (the staff member), then edit on its detail screen. */
    private static AddMemberActivity edit(ActivityController<MemberActivity> members) {
        // Row 1 is the staff member and row 0 is the owner created by login. The tests' counts of
        // 1 and then 2 show this.
        click(row(members.get().rvMember, 1));
        MemberDetailActivity detail = follow(members.get(), MemberDetailActivity.class).get();
        // Edit is reached through the toolbar item action_edit, not through a view click.
        detail.getToolBar().getMenu().performIdentifierAction(R.id.action_edit, 0);
        return follow(detail, AddMemberActivity.class).get();
    }

    /**
     * which is the index in the status dialog. 0 locks the member ("disactive") and 1 activates it
     * ("active"), as the tests assert.
     */
    private static void chooseStatus(AddMemberActivity screen, int which) {
        click(screen.findViewById(R.id.llStatus));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(which);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static void save(AddMemberActivity screen, String answer) {
        // Clears the previous toast so an identical earlier message can't satisfy the wait.
        // Without this, two saves that end in the same success text would pass at once.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btnLuu));
        // answer.equals handles a null toast before the response arrives, so the wait simply
        // continues.
        await(() -> answer.equals(toast()));
    }

    @SuppressWarnings("unchecked")
    private static List<Member> serverMembers() {
        // The member list is the first element of what call returns. The company id comes from
        // MyApplication.company, which must already be set.
        return (List<Member>) call(callback -> ApiHelper.getMembers(MyApplication.company.getId(), callback))[0];
    }

    @Test
    public void managerAddsAMemberWhoLogsInWithThePlainPassword() {
        login();
        // One member before adding: the owner.
        MemberActivity members = openMembers(1).get();
        members.getToolBar().getMenu().performIdentifierAction(R.id.action_add, 0);
        AddMemberActivity add = follow(members, AddMemberActivity.class).get();
        String email = newEmail();
        add.etCode.setText("NV01");
        add.etUsername.setText("nv" + System.nanoTime());
        add.etFullname.setText("Nguyễn Văn An");
        add.etEmail.setText(email);
        add.etPassword.setText("matkhau1");
        chooseStatus(add, 1);
        assertEquals("Kích hoạt", add.etStatus.getText().toString());
        // Choosing a status also updates MyApplication.user, the member being edited, and not just
        // the label.
        assertEquals("active", MyApplication.user.getStatus());
        save(add, "Thêm nhân sự thành công.");

        // The password goes to the server as typed; its md5 is no credential.
        assertEquals("matkhau1", MyApplication.user.getPassword());
        // The plain password works for login, and its md5 hash is refused as a password.
        assertTrue(logsIn(email, "matkhau1"));
        assertFalse(logsIn(email, CommonUtil.md5("matkhau1")));
        // Saved again, the email is taken: the server's refusal is shown.
        save(add, "Add member fail.");
        // The refused second save added nothing. There are still two members, and the new one is
        // at index 1.
        List<Member> kept = serverMembers();
        assertEquals(2, kept.size());
        assertEquals("Nguyễn Văn An", kept.get(1).getName());
    }

    @Test
    public void managerUpdatesLocksAndRemovesAMember() {
        login();
        // No company screen is opened, so the company is fetched directly and put in the static
        // that serverMembers and the screens read.
        MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
        String email = newEmail();
        Member staff = new Member();
        staff.setCode("NV02");
        staff.setUsername("nv" + System.nanoTime());
        staff.setName("Lê Thị Bình");
        staff.setEmail(email);
        staff.setPassword("matkhau2");
        staff.setStatus("active");
        // The staff member is created through the API, so the list opens with two members.
        call(callback -> ApiHelper.saveMember(MyApplication.company.getId(), staff, callback));
        ActivityController<MemberActivity> members = openMembers(2);

        // Update: the form opens filled with the member as it is, so saving keeps it active.
        AddMemberActivity edit = edit(members);
        // The form opens filled with the stored member.
        assertEquals("Lê Thị Bình", edit.etFullname.getText().toString());
        assertEquals("Kích hoạt", edit.etStatus.getText().toString());
        edit.etFullname.setText("Lê Thị Bình An");
        save(edit, "Cập nhật nhân sự thành công.");
        // The update left the password alone, so the old password still logs in.
        assertTrue(logsIn(email, "matkhau2"));
        assertEquals("Lê Thị Bình An", serverMembers().get(1).getName());
        assertEquals("active", serverMembers().get(1).getStatus());

        // Status: a locked member can no longer log in.
        edit = edit(members);
        // Index 0 locks the member.
        chooseStatus(edit, 0);
        save(edit, "Cập nhật nhân sự thành công.");
        // A locked member is refused at login, and the server shows "disactive".
        assertFalse(logsIn(email, "matkhau2"));
        assertEquals("disactive", serverMembers().get(1).getStatus());

        // Remove, once confirmed.
        AddMemberActivity remove = edit(members);
        // The remove button is on the edit form. Deletion only happens after the confirmation
        // dialog's positive button.
        click(remove.btnXoa);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The form closes once removal is done, which leaves only the owner.
        await(remove::isFinishing);
        assertEquals(1, serverMembers().size());
    }

    @Test
    public void codeUsernameFullnameAndEmailAreRequired() {
        login();
        MyApplication.company = (Company) call(ApiHelper::getCompanies)[0];
        AddMemberActivity add = start(AddMemberActivity.class);
        add.etCode.setText("NV03");
        add.etFullname.setText("Phạm Văn Cường");
        add.etEmail.setText(newEmail());
        // The username is left empty, so the save is refused locally with an immediate toast, and
        // the server still holds only the owner.
        click(add.findViewById(R.id.btnLuu));
        assertEquals("Vui lòng nhập thông tin nhân viên chính xác, yêu cầu nhập tên tài khoản, họ tên và địa chỉ email.", toast());
        assertEquals(1, serverMembers().size());
    }
}
