/*
 * Runs the login screen through a real sign-up, activation and login round trip, then checks the
 * local and server refusals and the switch to phone input. Each test launches the screen from the
 * package's launch intent. Successful login is detected by polling app().isLogin(), and the stored
 * member is then read back through PrefManager with the in-memory MyApplication.member cleared.
 * The last steps log out, so isLogin is false again at the end of the first test.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Services.PrefManager;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    /**
     * Uses the intent the launcher would send rather than an explicit one. The assertion fails if
     * the launcher entry points at any activity other than LoginActivity.
     */
    private LoginActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginActivity.class, intent);
    }

    @Test
    public void goodLoginKeepsTheMemberAndOpensTheDashboard() {
        String email = newEmail();
        // The account has to be registered and then activated with the mailed code before the form
        // can log in. Registration alone is refused, as the second test shows.
        call(callback -> ApiHelper.register("Công ty đăng nhập", email, "secret", "", callback));
        call(callback -> ApiHelper.verifyCompany(mailedCode(email), callback));
        LoginActivity activity = launch();
        assertEquals("Phiên bản: 2.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
        activity.authEmail.setText(email);
        activity.authPwd.setText("secret");
        // The login request is bound to the view with id btnForgot. It answers asynchronously, so
        // the test waits on isLogin instead of asserting straight after the click.
        click(activity.findViewById(R.id.btnForgot));
        await(() -> app().isLogin());
        assertEquals(MainActivity.class, nextScreen(activity));
        // A restarted process reads the member back from preferences.
        MyApplication.member = null;
        // With the static member nulled, getMember has to rebuild the member from stored
        // preferences, and isLogin must still report true.
        Member kept = new PrefManager(app()).getMember();
        assertEquals(email, kept.getEmail());
        assertTrue(app().isLogin());
        // Already logged in: the launcher goes straight on.
        assertEquals(MainActivity.class, nextScreen(launch()));
        // Ends the test with no session; isLogin turning false shows that logOut cleared it.
        app().logOut();
        assertTrue(!app().isLogin());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity activity = launch();
        click(activity.findViewById(R.id.btnForgot));
        // With both fields empty, the screen refuses locally before any request, so the toast is
        // read at once rather than awaited.
        assertEquals("Vui lòng nhập tài khoản và mật khẩu.", toast());
        String email = newEmail();
        call(callback -> ApiHelper.register("Công ty sai", email, "secret", "", callback));
        // Not yet activated: refused like a wrong password.
        activity.authEmail.setText(email);
        activity.authPwd.setText("secret");
        click(activity.findViewById(R.id.btnForgot));
        // An inactive account gets the same server message as a wrong password. The answer is
        // asynchronous, hence await.
        await(() -> "UnCorrect account or password.".equals(toast()));
        call(callback -> ApiHelper.verifyCompany(mailedCode(email), callback));
        activity.authPwd.setText("wrong");
        click(activity.findViewById(R.id.btnForgot));
        await(() -> "UnCorrect account or password.".equals(toast()));
        // Neither refused attempt stored a member in preferences.
        assertNull(new PrefManager(app()).getMember());
    }

    @Test
    public void phoneLoginSwitchesToPhoneInputAndRegisterOpens() {
        LoginActivity activity = launch();
        click(activity.findViewById(R.id.phone_login));
        EditText field = activity.findViewById(R.id.auth_email);
        // phone_login does not add a new field; it changes the input type of the existing
        // auth_email field to phone and gives it a hint.
        assertEquals(InputType.TYPE_CLASS_PHONE, field.getInputType());
        assertNotNull(field.getHint());
        click(activity.findViewById(R.id.btnRegister));
        assertEquals(RegisterActivity.class, nextScreen(activity));
    }
}
