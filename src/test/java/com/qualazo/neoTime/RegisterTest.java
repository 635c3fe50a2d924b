/*
 * Covers company sign-up on RegisterActivity and activation on WaitingActiveActivity. fill types
 * all four fields, presses register and returns the same activity, so one screen can be refilled.
 * Local refusals answer at once and server answers are awaited. Activation uses the code
 * mailedCode reports for the email, and logsIn before and after shows when the owner becomes
 * active.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.qualazo.neoTime.Services.ApiHelper;

import org.junit.Test;

/** A company signs up on RegisterActivity and activates its owner on WaitingActiveActivity. */
public class RegisterTest extends AppTestBase {

    private static RegisterActivity fill(RegisterActivity activity, String name, String email, String password, String confirm) {
        activity.companyName.setText(name);
        activity.companyEmail.setText(email);
        activity.companyPassword.setText(password);
        activity.companyConfirmPassword.setText(confirm);
        // Every call overwrites all four fields, so a reused screen keeps no earlier input.
        click(activity.btnRegister);
        return activity;
    }

    @Test
    public void registrationThenActivationLetsTheOwnerLogIn() {
        String email = newEmail();
        RegisterActivity register = fill(start(RegisterActivity.class), "Công ty mới", email, "secret1", "secret1");
        // Successful registration closes the screen and opens WaitingActiveActivity.
        await(register::isFinishing);
        assertEquals("Đăng ký tài khoản thành công và hãy kích hoạt tài khoản.", toast());
        assertEquals(WaitingActiveActivity.class, nextScreen(register));
        // Not active until the mailed code comes back.
        assertFalse(logsIn(email, "secret1"));

        WaitingActiveActivity waiting = start(WaitingActiveActivity.class);
        ((EditText) waiting.findViewById(R.id.etActiveCode)).setText(" " + mailedCode(email) + " ");
        // The code was typed with spaces around it, and it must still be accepted.
        click(waiting.findViewById(R.id.btnActive));
        await(waiting::isFinishing);
        assertEquals("Kích hoạt tài khoản thành công, hãy đăng nhập.", toast());
        assertEquals(LoginActivity.class, nextScreen(waiting));
        assertTrue(logsIn(email, "secret1"));
    }

    @Test
    public void mismatchEmptyFieldsAndTakenEmailAreRefused() {
        String email = newEmail();
        RegisterActivity activity = fill(start(RegisterActivity.class), "Công ty", email, "secret1", "secret2");
        // The mismatch check answers locally, so the toast is read at once.
        assertEquals("Nhập mật mã không trùng khớp.", toast());
        // Both passwords empty pass the mismatch check and are caught as empty, as is a missing name or email.
        fill(activity, "Công ty", email, "", "");
        assertEquals("Nhập thông tin đăng ký tài khoản không chính xác.", toast());
        fill(activity, "", email, "secret1", "secret1");
        assertEquals("Nhập thông tin đăng ký tài khoản không chính xác.", toast());
        fill(activity, "Công ty", "", "secret1", "secret1");
        assertEquals("Nhập thông tin đăng ký tài khoản không chính xác.", toast());
        // No code was mailed and no screen opened for any of the local refusals.
        assertNull(mailedCode(email));
        assertNull(nextScreen(activity));

        // A taken email: the server refuses it and the screen stays.
        String taken = login().getEmail();
        // Reuses the email of an existing owner, which the server refuses.
        fill(activity, "Công ty khác", taken, "secret1", "secret1");
        await(() -> "Đăng ký tài khoản lỗi.".equals(toast()));
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
        // The first owner's password still holds.
        assertTrue(logsIn(taken, "secret"));
        assertFalse(logsIn(taken, "secret1"));
    }

    @Test
    public void emptyAndWrongActivationCodesAreRefused() {
        String email = newEmail();
        call(callback -> ApiHelper.register("Công ty chờ", email, "secret", "", callback));
        WaitingActiveActivity activity = start(WaitingActiveActivity.class);
        EditText code = activity.findViewById(R.id.etActiveCode);
        // Blanks only count as empty and are refused before any request.
        code.setText("   ");
        click(activity.findViewById(R.id.btnActive));
        assertEquals("Vui lòng nhập mã kích hoạt.", toast());
        code.setText("not-a-code");
        click(activity.findViewById(R.id.btnActive));
        // A wrong code is refused by the server. The screen stays open and the account stays
        // inactive.
        await(() -> "Mã kích hoạt không đúng.".equals(toast()));
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
        assertFalse(logsIn(email, "secret"));
    }
}
