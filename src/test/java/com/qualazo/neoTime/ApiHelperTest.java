/*
 * Exercises ApiHelper's calls end to end against AppTestBase's in-process server; most tests first
 * log in a fresh company owner. Each request goes through call, which runs the main looper until
 * the callback has filled in the data, the success flag and the message. The tests then check that
 * answer together with what the server recorded in its mail list or printed to standard output.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.Services.ApiHelper;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** ApiHelper's public calls that no screen uses yet, against the stand-in server. */
public class ApiHelperTest extends AppTestBase {

    /**
     * Saves one leave for the member's company and fails the test at once if the save is refused,
     * so later assertions never run on missing data.
     */
    private static void addLeave(Member member, String from, String to, int status, String reason) {
        Leave leave = new Leave();
        leave.setFromDate(from);
        leave.setToDate(to);
        leave.setStatus(status);
        leave.setReason(reason);
        assertEquals(true, call(callback -> ApiHelper.saveLeave(member.company_id, leave, callback))[1]);
    }

    /**
     * Asserts the success flag before casting the data, so a failed call shows up as that
     * assertion and not as a cast or null error.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Object[] answer) {
        assertEquals(true, answer[1]);
        return (List<T>) answer[0];
    }

    /**
     * Ends every reason with ';', so an empty list gives "" and the row order can be checked as
     * one string; for example d, b, a give "d;b;a;".
     */
    private static String reasons(List<Leave> leaves) {
        StringBuilder text = new StringBuilder();
        for (Leave leave : leaves) {
            text.append(leave.getReason()).append(';');
        }
        return text.toString();
    }

    @Test
    public void leavesFilterByStatusAndYearAndNoticesPage() {
        Member member = login();
        int company = member.company_id;
        // Three waiting leaves across two years, plus one approved leave; by start date, newest
        // first, the waiting order is c, b, a.
        addLeave(member, "2030-03-02 08:00", "2030-03-02 12:00", 0, "a");
        addLeave(member, "2030-05-04 08:00", "2030-05-05 08:00", 0, "b");
        addLeave(member, "2031-01-10 08:00", "2031-01-10 17:00", 0, "c");
        addLeave(member, "2030-07-01 08:00", "2030-07-01 17:00", 1, "d");
        // The company's waiting leaves, newest first, one a page: page 0 is the first.
        assertEquals("c;", reasons(list(call(cb -> ApiHelper.getLeaves(company, 0, 0, 1, cb)))));
        // Page 1 of size 1 skips c and holds b.
        assertEquals("b;", reasons(list(call(cb -> ApiHelper.getLeaves(company, 0, 1, 1, cb)))));
        // With pages of two, page 0 holds c and b, so page 1 holds only a.
        assertEquals("a;", reasons(list(call(cb -> ApiHelper.getLeaves(company, 0, 1, 2, cb)))));
        // Page 3 of size 1 starts past the three waiting leaves and comes back empty, still with
        // success.
        assertEquals("", reasons(list(call(cb -> ApiHelper.getLeaves(company, 0, 3, 1, cb)))));
        List<Leave> approved = list(call(cb -> ApiHelper.getLeaves(company, 1, 0, 25, cb)));
        assertEquals("d;", reasons(approved));
        // Leave d runs from 08:00 to 17:00 on a single date and is expected to count as 1.0 day.
        assertEquals(1.0, approved.get(0).getDays(), 0);
        assertNotNull(approved.get(0).getCode());
        // My leaves of one year only.
        assertEquals("d;b;a;", reasons(list(call(cb -> ApiHelper.getMyLeaves(2030, company, member.getId(), 0, 25, cb)))));
        assertEquals("c;", reasons(list(call(cb -> ApiHelper.getMyLeaves(2031, company, member.getId(), 0, 25, cb)))));
        assertEquals("", reasons(list(call(cb -> ApiHelper.getMyLeaves(2029, company, member.getId(), 0, 25, cb)))));

        for (String title : new String[]{"n1", "n2", "n3"}) {
            Notice notice = new Notice();
            notice.setTitle(title);
            notice.setContents("contents " + title);
            assertEquals(true, call(cb -> ApiHelper.saveNotice(company, notice, cb))[1]);
        }
        // With three notices and pages of two, page 0 has the newest two, n3 then n2, and page 1
        // has the last one.
        List<Notice> first = list(call(cb -> ApiHelper.getNotices(company, 0, 2, cb)));
        List<Notice> second = list(call(cb -> ApiHelper.getNotices(company, 1, 2, cb)));
        assertEquals(2, first.size());
        assertEquals("n3", first.get(0).getTitle());
        assertEquals("n2", first.get(1).getTitle());
        assertEquals(1, second.size());
        assertEquals("n1", second.get(0).getTitle());
    }

    @Test
    public void sendReportMailsTheMonthsAttendance() {
        Member member = login();
        assertEquals(true, call(ApiHelper::clockIn)[1]);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the month number the report call
        // expects; for example, March is 2 + 1 = 3.
        int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
        // Remembering the count limits the search below to mails sent after this point.
        int mails = server.mails.size();
        Object[] answer = call(cb -> ApiHelper.sendReport(month, year, member.company_id, cb));
        assertEquals(true, answer[1]);
        assertEquals("Send report successfully.", answer[2]);
        String report = null;
        for (String mail : server.mails.subList(mails, server.mails.size())) {
            // Year 2030 and month 3 format as "report 2030-03"; the last matching mail is kept.
            if (mail.contains(member.getEmail()) && mail.contains(String.format("report %04d-%02d", year, month))) {
                report = mail;
            }
        }
        assertNotNull(report);
        // The single clockIn above should appear as one day in the report.
        assertTrue(report, report.contains("days: 1"));
        // A month the server refuses is reported as failed.
        answer = call(cb -> ApiHelper.sendReport(13, year, member.company_id, cb));
        assertEquals(false, answer[1]);
        assertEquals("Send report fail.", answer[2]);
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        String email = login().getEmail();
        Object[] answer = call(cb -> ApiHelper.forgotPassword(email, cb));
        assertEquals(true, answer[1]);
        assertTrue((String) answer[2], ((String) answer[2]).contains(email));
        String code = mailedCode(email);
        assertTrue(server.mails.stream().anyMatch(mail -> mail.contains(email) && mail.contains("reset code: " + code)));
        // Picks a six-digit code that surely differs from the mailed one.
        String wrong = code.equals("000000") ? "000001" : "000000";
        answer = call(cb -> ApiHelper.verifyPassordIfForgot(email, wrong, "newsecret", cb));
        assertEquals(false, answer[1]);
        assertEquals("Verify password fail", answer[2]);
        assertEquals(true, call(cb -> ApiHelper.verifyPassordIfForgot(email, code, "newsecret", cb))[1]);
        // After the reset only the new password logs in.
        assertEquals(false, call(cb -> ApiHelper.login(email, "secret", "test-device", cb))[1]);
        assertEquals(true, call(cb -> ApiHelper.login(email, "newsecret", "test-device", cb))[1]);
        // The code is used up, and an unknown email gets none.
        assertEquals(false, call(cb -> ApiHelper.verifyPassordIfForgot(email, code, "other", cb))[1]);
        answer = call(cb -> ApiHelper.forgotPassword("nobody-" + email, cb));
        assertEquals(false, answer[1]);
        assertEquals("error", answer[2]);
    }

    /** What the code run prints to standard output, where the stand-in server records calls. */
    private static String printed(Runnable code) {
        // The saved stream is restored in finally, so output goes back to it even when code
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Autoflush writes each println straight into copy, so it is complete when read.
        System.setOut(new PrintStream(copy, true));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        return copy.toString();
    }

    @Test
    public void requestFeedbackAndFcmSucceedAndFailWithoutAValidToken() {
        Member member = login();
        // An array is used because the lambdas below cannot assign to local variables.
        Object[][] answers = new Object[2][];
        // What the server records shows that the request and the ratings reached it.
        String recorded = printed(() -> {
            answers[0] = call(cb -> ApiHelper.sendRequest("more staff & desks", "phone", cb));
            answers[1] = call(cb -> ApiHelper.sendFeedback("good", 4.5f, 4f, 3f, 5f, cb));
        });
        assertTrue(recorded, recorded.contains("content=more staff & desks") && recorded.contains("devices=phone"));
        assertTrue(recorded, recorded.contains("content=good") && recorded.contains("attitube=4.5"));
        for (Object[] answer : answers) {
            assertEquals(false, answer[0]);
            assertEquals(true, answer[1]);
        }
        Object[] answer;
        answer = call(cb -> ApiHelper.UpdateFCM("fcm-token-1", cb));
        assertEquals(false, answer[0]);
        assertEquals(true, answer[1]);

        // Logged out, the stored token is "": every call is answered 401 and reported as failed.
        app().logOut();
        assertEquals("", app().getPrefManager().getMember().getToken());
        assertEquals(false, call(cb -> ApiHelper.sendRequest("x", "y", cb))[1]);
        assertEquals(false, call(cb -> ApiHelper.sendFeedback("x", 1f, 1f, 1f, 1f, cb))[1]);
        assertEquals(false, call(cb -> ApiHelper.UpdateFCM("fcm-token-2", cb))[1]);
        assertEquals(false, call(ApiHelper::getProfile)[1]);
        assertEquals(false, call(cb -> ApiHelper.updateProfile(member, cb))[1]);
        assertEquals(false, call(cb -> ApiHelper.getNotices(member.company_id, 0, 25, cb))[1]);
        assertEquals(false, call(cb -> ApiHelper.updateAvatar("AAAA", cb))[1]);
    }

    @Test
    public void avatarIsKeptServedAndBecomesTheProfileImage() {
        login();
        // An 8-byte header followed by every byte value from 0 to 255, 264 bytes in all, so any
        // byte changed in the round trip would show.
        byte[] image = new byte[264];
        System.arraycopy(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, image, 0, 8);
        for (int i = 0; i < 256; i++) {
            image[8 + i] = (byte) i;
        }
        Object[] answer = call(cb -> ApiHelper.updateAvatar(Base64.encodeToString(image, Base64.DEFAULT), cb));
        assertEquals(true, answer[1]);
        String url = (String) answer[0];
        // The image comes back byte for byte (Volley reads a body without a charset as ISO-8859-1).
        String[] body = new String[1];
        // Fetches the returned url; await runs the main looper until the body arrives.
        ApiHelper.callStringRequest(url, response -> body[0] = response);
        await(() -> body[0] != null);
        assertEquals(new String(image, StandardCharsets.ISO_8859_1), body[0]);
        assertEquals(url, ((Member) call(ApiHelper::getProfile)[0]).getImage_url());
        JSONObject[] profile = new JSONObject[1];
        // The profile is read again through callAPIGetNoAuth, and its data object must carry the
        // same url.
        ApiHelper.callAPIGetNoAuth("https://attendance-api.example/api/v1/profile", new JSONObject(),
                response -> profile[0] = response);
        await(() -> profile[0] != null);
        assertEquals(url, profile[0].optJSONObject("data").optString("image_url"));
        // An empty image is refused.
        answer = call(cb -> ApiHelper.updateAvatar("", cb));
        assertEquals(false, answer[1]);
        // A refused upload gives an empty url as its data.
        assertEquals("", answer[0]);
        assertEquals("Cập nhật lỗi", answer[2]);
    }

    @Test
    public void mapToQueryStringEndsEveryPairWithAnAmpersand() {
        Map<String, String> params = new HashMap<>();
        assertEquals("", ApiHelper.mapToQueryString(params));
        params.put("page", "2");
        assertEquals("?page=2&", ApiHelper.mapToQueryString(params));
    }
}
