package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.APICallback;
import com.qualazo.neoTime.Services.ApiHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once in-process on a free
 * loopback port, with the neotime.api setting pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static ApiServer server;
    static int accounts;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("neotime.api", server.getBaseUrl());
        }
    }

    /** MyApplication keeps screens' shared state in static fields, which outlive one test. */
    @Before
    public void resetApp() {
        MyApplication.member = null;
        MyApplication.user = null;
        MyApplication.company = null;
        MyApplication.task = null;
        MyApplication.leave = null;
        MyApplication.notice = null;
        MyApplication.history = null;
        MyApplication.attendances = null;
        MyApplication.currentDate = null;
        // Android starts the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        wifi(true);
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static void wifi(boolean on) {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds, while Volley answers on its own threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The answer of one ApiHelper call: data, success flag and message. */
    static Object[] call(Consumer<APICallback> request) {
        Object[] answer = new Object[4];
        request.accept((data, success, message) -> {
            answer[0] = data;
            answer[1] = success;
            answer[2] = message;
            answer[3] = true;
        });
        await(() -> answer[3] != null);
        return answer;
    }

    static String newEmail() {
        return "owner" + (++accounts) + "-" + System.nanoTime() + "@test.example";
    }

    /** The last code the server mailed to this address. */
    static String mailedCode(String email) {
        String code = null;
        for (String mail : server.mails) {
            Matcher matcher = Pattern.compile("code: (\\d+)").matcher(mail);
            if (mail.contains(email) && matcher.find()) {
                code = matcher.group(1);
            }
        }
        return code;
    }

    /** Registers and activates a company, then logs its owner in and keeps the member as LoginActivity does. */
    static Member login() {
        String email = newEmail();
        call(callback -> ApiHelper.register("Công ty " + accounts, email, "secret", "", callback));
        call(callback -> ApiHelper.verifyCompany(mailedCode(email), callback));
        Member member = (Member) call(callback -> ApiHelper.login(email, "secret", "test-device", callback))[0];
        MyApplication.member = member;
        app().getPrefManager().setMember(member);
        return member;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the activity asked Android to start, or null. */
    static Class<?> nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out, so its rows are bound, and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen that activity asked for, after checking which one it is. */
    static <T extends Activity> ActivityController<T> follow(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no MaterialDialog shown", dialog instanceof MaterialDialog);
        return (MaterialDialog) dialog;
    }

    static boolean logsIn(String email, String password) {
        return (boolean) call(callback -> ApiHelper.login(email, password, "test-device", callback))[1];
    }
}
