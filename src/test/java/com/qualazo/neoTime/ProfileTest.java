/*
 * Tests viewing and editing the logged-in member's profile both on MainActivity's account tab and
 * on ProfileActivity. The two share row ids, input dialogs and a toolbar save, so every helper
 * takes a root view. Edits only change the labels until save sends them. The result is then read
 * back with getProfile, and credentials are checked with logsIn. logOut confirms the dialog and
 * checks that the session ended and that the login screen starts in a cleared task.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;

import org.junit.Test;

/** The account tab (ProfileFragment) and ProfileActivity show, edit, save and log out. */
public class ProfileTest extends AppTestBase {

    /** Taps a row and answers its input dialog. */
    private static void edit(View root, int row, String text) {
        click(root.findViewById(row));
        // The tap opens the row's input dialog, and dialog() returns that latest dialog.
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void save(View root) {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled, so a missing save
        // item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_save, 0));
    }

    private static Member profile() {
        return (Member) call(ApiHelper::getProfile)[0];
    }

    private static String newMobile() {
        // nanoTime % 100000000 keeps at most 8 digits and %08d pads them with zeros. For example,
        // 1234567 gives "0901234567", which is always 10 characters.
        return "09" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Confirms the logout dialog: the session ends and the login screen replaces the task. */
    private static void logOut(Activity activity, View root) {
        click(root.findViewById(R.id.btn_logout));
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertFalse(app().isLogin());
        // getNextStartedActivity returns the latest start request the activity made.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags: the login screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void accountTabShowsLoadsEditsSavesAndLogsOut() {
        Member member = login();
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_account);
        // The tab switch is posted to the main looper, and idling runs it before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.profileFragment.isVisible());
        View root = main.profileFragment.getView();
        // The email comes straight from the stored member. The nickname waits for the server load.
        assertEquals(member.getEmail(), text(root, R.id.tv_email));
        // Only loadProfile fills the nickname.
        await(() -> member.getName().equals(text(root, R.id.tv_renickname)));
        assertEquals(member.getName(), text(root, R.id.tv_username));

        String mobile = newMobile();
        edit(root, R.id.rl_address, "12 Lê Lợi, Huế");
        edit(root, R.id.rl_phone, mobile);
        edit(root, R.id.rl_email, "moi-" + member.getEmail());
        // Masked because the full input type also carries variation flags. Only the class of the
        // last (email) dialog is compared.
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog().getInputEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals("12 Lê Lợi, Huế", text(root, R.id.tv_address));
        assertEquals(mobile, text(root, R.id.tv_phone));
        assertEquals("moi-" + member.getEmail(), text(root, R.id.tv_email));

        // A mismatched new password is refused; a matching one is kept for Save.
        click(root.findViewById(R.id.rl_reset_login_pwd));
        // The password form is a custom view inside the dialog.
        View form = dialog().getCustomView();
        ((EditText) form.findViewById(R.id.newpassword)).setText("newpass1");
        ((EditText) form.findViewById(R.id.retypepassword)).setText("newpass2");
        click(dialog().getActionButton(DialogAction.POSITIVE));
        // Mismatched entries are refused with a toast and nothing is kept.
        assertEquals("Nhập mật khẩu không trùng khớp.", toast());
        click(root.findViewById(R.id.rl_reset_login_pwd));
        form = dialog().getCustomView();
        ((EditText) form.findViewById(R.id.newpassword)).setText("newpass1");
        ((EditText) form.findViewById(R.id.retypepassword)).setText("newpass1");
        // A matching pair is accepted but sent only on save.
        click(dialog().getActionButton(DialogAction.POSITIVE));

        save(root);
        await(() -> "Cập nhật thông tin cá nhân thành công".equals(toast()));
        Member saved = profile();
        assertEquals("12 Lê Lợi, Huế", saved.getAddress());
        assertEquals(mobile, saved.getMobile());
        // After save, the new email and password log in together. The old password is refused, and
        // the old email doesn't take the new password.
        assertTrue(logsIn("moi-" + member.getEmail(), "newpass1"));
        assertFalse(logsIn("moi-" + member.getEmail(), "secret"));
        assertFalse(logsIn(member.getEmail(), "newpass1"));

        logOut(main, root);
    }

    @Test
    public void profileScreenShowsSavesRefusesATakenPhoneAndLogsOut() {
        // Another account already uses this mobile number.
        String taken = newMobile();
        // Each login() call gives a separate account and returns its member. This first one claims
        // the mobile number.
        Member other = login();
        other.setMobile(taken);
        // The second element of the call result is the success flag.
        assertTrue((boolean) call(callback -> ApiHelper.updateProfile(other, callback))[1]);

        Member member = login();
        ProfileActivity activity = start(ProfileActivity.class);
        View root = activity.getWindow().getDecorView();
        await(() -> member.getName().equals(text(root, R.id.tv_renickname)));
        assertEquals(member.getEmail(), text(root, R.id.tv_email));

        edit(root, R.id.rl_phone, taken);
        save(root);
        await(() -> "Cập nhật thông tin cá nhân thất bại".equals(toast()));
        // The refused save left the mobile unset on the server.
        assertNull(profile().getMobile());

        String mobile = newMobile();
        edit(root, R.id.rl_phone, mobile);
        edit(root, R.id.rl_address, "5 Trần Phú, Đà Nẵng");
        assertEquals(mobile, text(root, R.id.tv_phone));
        save(root);
        await(() -> "Cập nhật thông tin cá nhân thành công".equals(toast()));
        Member saved = profile();
        assertEquals(mobile, saved.getMobile());
        assertEquals("5 Trần Phú, Đà Nẵng", saved.getAddress());
        // The new mobile number works as a login with the unchanged password.
        assertTrue(logsIn(mobile, "secret"));

        logOut(activity, root);
    }
}
