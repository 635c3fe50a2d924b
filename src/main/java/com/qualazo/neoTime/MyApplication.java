/*
 * Holds process-wide state: static slots for the signed-in member, the selected company, the
 * selected member, the current task and other models that screens pass to each other. It also
 * builds preference and Volley request-queue helpers on first use. onCreate records the instance
 * and context, so the static getters return null until the application object has been created.
 * Login state is read from the member's token, which logOut blanks and saves.
 */
package com.qualazo.neoTime;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.qualazo.neoTime.Models.Attendances;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.History;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.Services.PrefManager;

import java.util.Date;

public class MyApplication extends Application {
    public static Tasks task;
    public static Member member;
    public static Context mContext;

    public static Company company;
    public static int companyIndex;
    public static Attendances attendances;
    private static MyApplication mInstance;
    public static Leave leave;
    public static History history;
    public static Date currentDate;
    public static Notice notice;
    /**
     * The member selected on the member screens; it is set before the detail screen opens and
     * cleared before the add screen opens.
     */
    public static Member user;

    /**
     * Created with the application object, so its posts run on that thread's looper.
     */
    protected Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mInstance = this;
    }

    public static synchronized MyApplication getMyApplication() {
        return mInstance;
    }

    public static Context getInstance() {
        return mContext;
    }

    private <K, V extends Parcelable> void broadcastUpdate(final String action, K extra_key, V extra_value) {
        final Intent intent = new Intent(action);
        if (extra_key != null) {
            Bundle bundle = new Bundle();
            // The key is cast to String, so a key of any other type throws; a null key sends the
            // broadcast with no extras.
            bundle.putParcelable((String) extra_key, extra_value);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void toast(final String message) {
        handler.post(() -> Toast.makeText(mContext, message, Toast.LENGTH_LONG).show());
    }

    private PrefManager pref;

    public PrefManager getPrefManager() {
        // Built on first use and reused after that; this is not guarded by a lock.
        if (pref == null) {
            pref = new PrefManager(this);
        }
        return pref;
    }

    public void logOut() {
        // With the token blank, the cached member makes isLogin return false from then on.
        member.setToken("");
        getPrefManager().setMember(member);
        user = null;
        company = null;
        history = null;
    }

    public boolean isLogin() {
        Member member = getMember();
        // A stored member whose token is not empty counts as logged in; a missing member or an
        // empty token does not.
        if (member != null && !member.getToken().isEmpty()) {
            return true;
        }
        return false;
    }

    public Member getMember() {
        // Loads from preferences once; later calls return the cached static member, even if
        // preferences change.
        if (member == null) {
            member = getPrefManager().getMember();
        }
        return member;
    }

    public void LogEvent(Bundle params) {
        Member customer = getMember();
        // Adds the current member's name to the caller's bundle under MEMBER; nothing is sent from
        // here.
        params.putString("MEMBER", customer.getName());
    }

    // Whether an activity is currently in the foreground
    public static boolean activityVisible;

    public static boolean isActivityVisible() {
        // There is one flag for all activities, so it reflects only the most recent resume or
        // pause call.
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;// this will set true when activity resumed

    }

    public static void activityPaused() {
        activityVisible = false;// this will set false when activity paused

    }

    public static final String TAG = "MyApplication";
    private RequestQueue mRequestQueue;

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Uses the application context so the queue does not hold an activity. The neotime.api
            // setting, when given, takes the place of the fixed server root in every request URL;
            // the braces of getMyTasks' fields are then escaped, as the JDK's server refuses them raw.
            String api = System.getProperty("neotime.api");
            // The property is read only once, when the queue is first built, so setting it later
            // has no effect. The braces are replaced anywhere in the URL, including inside the
            // property's own value.
            mRequestQueue = api == null ? Volley.newRequestQueue(getApplicationContext())
                    : Volley.newRequestQueue(getApplicationContext(), new HurlStack(url -> url
                    .replace("https://attendance-api.example/api/v1", api).replace("{", "%7B").replace("}", "%7D")));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The shared tag lets every queued request be cancelled together with cancelAll(TAG).
        req.setTag(TAG);
        // Replaces any policy the request already had with a zero initial timeout, Volley's
        // default retry count and its default backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }
}
