// Stand-in for the app's REST server (see ../shared/API.md): the in-memory records it keeps and
// the JSON it answers with. Not the real service; used by tests and for running the app locally.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.ApiServer.obj;

final class Records {
    private Records() {
    }

    static final String ISO = "yyyy-MM-dd'T'HH:mm:ssXXX";
    static final String STAMP = "yyyy-MM-dd HH:mm:ss";
    static final String LEAVE_DATE = "yyyy-MM-dd HH:mm";
    static final String DAY = "yyyy-MM-dd";

    /** Formats a moment in the server's time zone. */
    static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** Strictly parses text in the server's time zone; null when it does not fit the pattern. */
    static Long parse(String pattern, String text) {
        if (text == null) return null;
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Days of a leave, worked out the way AddLeaveActivity does: whole hours between the dates,
     * a day per full 24 hours, then half a day for a remainder under 5 hours and a whole day
     * otherwise.
     */
    static double leaveDays(long from, long to) {
        long hours = (to - from) / 3_600_000L;
        return (double) (hours / 24) + (hours % 24 < 5 ? 0.5 : 1.0);
    }

    static final class Company {
        int id, ownerId;
        String name, address, status;
        String lockId = "", lockData = "", lockMac = "", lastLogin = "", phone = "", email = "";
        double latitude, longitude;

        JsonObject json() {
            return obj("id", id, "company_name", nz(name), "address", nz(address), "latitude", latitude,
                    "longitude", longitude, "status", nz(status), "lockId", nz(lockId), "lockData", nz(lockData),
                    "lockMac", nz(lockMac), "last_login", nz(lastLogin), "company_phone", nz(phone),
                    "company_email", nz(email), "login_background_url", "", "logo_url", "");
        }
    }

    static final class Member {
        int id, companyId;
        String code, username, name, address, email, mobile, imageUrl, gender, birthday, languages;
        String locale = "en", status, role;
        String passwordMd5, fcm, activationCode, resetCode;

        JsonArray roles() {
            JsonArray roles = new JsonArray();
            roles.add(obj("name", role));
            return roles;
        }

        /** What the account logs in as: its username, else its email. */
        String login() {
            return username != null && !username.isEmpty() ? username : email;
        }

        /** Member as Gson maps it into the app's Member; never carries the password. */
        JsonObject json() {
            return obj("id", id, "company_id", companyId, "code", code, "username", username, "name", name,
                    "address", address, "email", email, "mobile", mobile, "image_url", imageUrl, "login", login(),
                    "locale", locale, "gender", gender, "status", nz(status), "birthday", birthday,
                    "languages", languages, "token", "", "roles", roles());
        }

        /**
         * The login answer's user: ApiHelper.login reads every field with getString, so each is
         * present and a string; image_url stays null when unset (Picasso refuses "").
         */
        JsonObject loginJson() {
            return obj("id", id, "company_id", companyId, "email", nz(email), "name", nz(name), "image_url", imageUrl,
                    "mobile", nz(mobile), "login", nz(login()), "locale", nz(locale), "gender", nz(gender),
                    "status", nz(status), "roles", roles());
        }
    }

    /** One attendance: a clock-in/out (clock true) or a position report from POST /attendance. */
    static final class Attendance {
        int id, memberId, companyId;
        boolean clock;
        long clockIn;
        Long clockOut;
        double latitude, longitude, hour, distance;
        String ipIn = "", ipOut = "", workingFrom = "";

        /**
         * isoDate: clock_in_date as ISO 8601 (ClockInOut holds a Date) or as "yyyy-MM-dd HH:mm:ss"
         * (Attendances holds a String the screens parse that way).
         */
        JsonObject json(boolean isoDate) {
            return obj("id", id, "user_id", memberId, "company_id", companyId, "latitude", latitude,
                    "longitude", longitude, "late", "no", "half_day", "no", "working_from", workingFrom,
                    "clock_in_ip", ipIn, "clock_out_ip", ipOut, "clock_in_time", fmt(ISO, clockIn),
                    "clock_out_time", clockOut == null ? null : fmt(ISO, clockOut),
                    "clock_in_date", fmt(isoDate ? ISO : STAMP, clockIn), "hour", hour, "distance", distance,
                    "office_hours_passed", false);
        }
    }

    static final class Leave {
        int id, companyId, memberId, status;
        String code, fromDate, toDate, reason, feedback = "";
        double days;

        JsonObject json() {
            return obj("id", id, "code", code, "fromDate", fromDate, "toDate", toDate, "reason", nz(reason),
                    "status", status, "days", days, "feedback", nz(feedback));
        }
    }

    static final class Notice {
        int id, companyId, priority, type, status = 1;
        String title, contents, createdDate;

        JsonObject json() {
            return obj("id", id, "title", title, "contents", contents, "priority", priority, "type", type,
                    "status", status, "createdDate", createdDate);
        }
    }

    static final class Task {
        int id, companyId, priority;
        String code, heading, description, status, startDate, dueDate, remark, files;
        final List<Integer> users = new ArrayList<>();

        /** users: the assigned members' JSON, as the caller resolved them. */
        JsonObject json(JsonArray users) {
            return obj("id", id, "code", code, "heading", nz(heading), "description", nz(description),
                    "status", nz(status), "priority", priority, "start_date", nz(startDate), "due_date", dueDate,
                    "remark", remark, "files", files, "project", null, "users", users);
        }
    }
}
