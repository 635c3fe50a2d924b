/*
 * Gathers fixed settings: server addresses, API endpoints, the local database name, notification
 * ids and a preference key.
 */
package com.qualazo.neoTime.Services;

public class AppConfig {
    /**
     * FCM_URL and each API_ endpoint are BASE_URL plus a path, so changing BASE_URL moves all of
     * them; AVATAR_ROOT and SOCKET_URL are separate and must be changed on their own.
     */
    public static final String BASE_URL = "https://timekeeping.example/api/v1";
    public static final String FCM_URL = BASE_URL + "/fcm";
    public static final String AVATAR_ROOT = "http://203.0.113.10/app/upload/";
    /**
     * Same string as AVATAR_ROOT, so images and avatars share one root.
     */
    public static final String IMAGE_ROOT = AVATAR_ROOT;
    public static final String SOCKET_URL = "http://203.0.113.10";
    public static final String API_LOGIN = BASE_URL + "/auth/login";
    public static final String API_PROFILE = BASE_URL + "/profile";
    public static final String API_TASKS = BASE_URL + "/tasks";
    public static final String API_TASK = BASE_URL + "/task";
    public static final String API_LEAVES = BASE_URL + "/leaves";
    public static final String API_LEAVE = BASE_URL + "/leave";
    public static final String API_MY_LEAVES = BASE_URL + "/myLeaves";
    /**
     * API_ATTENDANCES and API_ATTENDANCE resolve to the same address, as do API_COMPANIES and
     * API_COMPANY, so either name reaches the same endpoint.
     */
    public static final String API_ATTENDANCES = BASE_URL + "/attendance";
    public static final String API_EXPORT_EXCEL = BASE_URL + "/export";
    public static final String API_NOTICES = BASE_URL + "/notices";
    public static final String API_ATTENDANCE = BASE_URL + "/attendance";
    public static final String API_COMPANIES = BASE_URL + "/company";
    public static final String API_MEMBERS = BASE_URL + "/members";
    public static final String API_MEMBER = BASE_URL + "/member";
    public static final String API_REGISTER = BASE_URL + "/auth/register";
    public static final String API_AVATAR2_URL = BASE_URL + "/avatar2";
    public static final String API_VERIFY_COMPANY = BASE_URL + "/auth/verify";
    public static final String API_COMPANY = BASE_URL + "/company";
    public static final String API_NOTICE_URL = BASE_URL + "/notice";
    public static final String API_LOCK_DETAIL = BASE_URL + "/lockDetail";
    public static final String API_SEND_REQUEST = BASE_URL + "/request";
    public static final String API_SEND_FEEDBACK = BASE_URL + "/feedback";
    public static final String API_VERIFY_PASSWORD = BASE_URL + "/verify";
    public static final String API_FORGOT_PASS_URL = BASE_URL + "/forgotpassword";
    public static final String APP_DB_NAME = "neoTimeV1";

    /**
     * These are compile-time constants, which Java copies into the classes that use them; changing
     * one means rebuilding those classes too.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SENT_TOKEN_TO_SERVER = "SENT_TOKEN_TO_SERVER";
}
