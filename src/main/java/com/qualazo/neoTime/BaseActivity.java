/*
 * Shared base for the app's screens. onCreate sets window flags, a main-thread Handler and a
 * traffic tag, and the class offers helpers that subclasses call after setContentView. The
 * progress dialog is one lazily built instance whose show and cancel are both posted to that
 * Handler, so calls from any thread run on the main thread in call order. The toolbar helpers all
 * act on mToolBar, which initToolbar looks up once. It also covers permission requests, back
 * navigation with a slide animation, double-press exit and Play services and location checks.
 */
package com.qualazo.neoTime;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.qualazo.neoTime.Utils.ActivityUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity  {
    protected static boolean DBG = true;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    public static final int REQUEST_PERMISSION_REQ_CODE = 1;
    /**
     * Static, so shared by every BaseActivity; it is set by exitBy2Click and reset from a timer
     * thread, hence volatile.
     */
    private static volatile boolean isExit = false;
    private static final String default_notification_channel_id = "default" ;
    protected Toolbar mToolBar;
    public ProgressDialog progressDialog;
    private boolean mNeedDefaultAni = true;
    /**
     * Created in onCreate on the main thread, so it posts to the main looper; show or cancel calls
     * made before super.onCreate would hit a null handler.
     */
    private Handler handler;
    Activity activity = this;
    /**
     * SimpleDateFormat instances are not thread-safe, so none of these may be used from two
     * threads at once.
     */
    SimpleDateFormat formatOrginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatDateHour = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        Window window = activity.getWindow();
        // Clearing translucent status and enabling system bar backgrounds lets the window paint
        // the status bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Tags network sockets opened from this thread with that value in TrafficStats accounting.
        TrafficStats.setThreadStatsTag(10230);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showProgressDialog() {
        showProgressDialog("Loading...");
    }

    /**
     * Reuses one dialog per activity: a second call while it is showing only replaces the message.
     * Errors from showing, such as a window that is gone, are printed and swallowed.
     */
    public void showProgressDialog(final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog == null){
                        progressDialog = new ProgressDialog(BaseActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }

                    progressDialog.setMessage(msg);
                    progressDialog.show();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when no dialog was ever created. Posted to the handler like show, so it runs
     * after a show that is still waiting there.
     */
    public void cancelProgressDialog(){
        handler.post(() -> {
            if(progressDialog != null){
                progressDialog.cancel();
            }
        });
    }

    protected final <V extends View> V getView(int id) {
        // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
        // result is assigned, and a missing id yields null.
        return (V) findViewById(id);
    }

    protected final <V extends View> V getView(View view, int id) {
        return (V) view.findViewById(id);
    }

    public final void toast(final String msg) {
        // Off the main thread the toast is posted through runOnUiThread instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it returns false, and it
     * asks the system only when no rationale should be shown. The answer arrives later in
     * onRequestPermissionsResult with REQUEST_PERMISSION_REQ_CODE.
     */
    public boolean requestPermission(String permission) {
        if(ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }

            requestPermissions(new String[]{permission}, REQUEST_PERMISSION_REQ_CODE);

            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length check keeps grantResults[0] from throwing when the arrays come back empty, as
        // they do when the request is interrupted.
        if(requestCode == REQUEST_PERMISSION_REQ_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            boolean granted = Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        }
    }

    public void start_activity(Class activity){
        Intent myIntent = new Intent(this, activity);
        startActivity(myIntent);
    }

    protected void initToolbar() {
        try {
            // Looked up once and cached. The layout must already be set, or the search returns
            // null and every toolbar helper below does nothing.
            if (mToolBar == null) {
                mToolBar = findViewById(R.id.toolbar);
                if (null != mToolBar) {
                    mToolBar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    protected void setTitle(String title) {
        if (null != mToolBar) {
            mToolBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (null != mToolBar) {
            mToolBar.setTitle(titleId);
        }
    }

    protected void setLogo(Drawable drawable) {
        if (null != mToolBar) {
            mToolBar.setLogo(drawable);
        }
    }

    protected void setNavigationIcon(Drawable drawable) {
        if (null != mToolBar) {
            mToolBar.setNavigationIcon(drawable);
        }
    }

    /**
     * Both the menu and its click listener go on the toolbar, so with no toolbar they are silently
     * dropped.
     */
    protected void setMenu(int menuId, Toolbar.OnMenuItemClickListener listener) {
        if (null != mToolBar) {
            mToolBar.inflateMenu(menuId);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(R.drawable.chevron_left, null);
    }

    /**
     * With a null listener, tapping navigation runs onBackPressed, giving the same back handling
     * and slide animation as the system back key.
     */
    protected void setDisplayHomeAsUpEnabled(int resId, View.OnClickListener onClickListener) {
        if (null != mToolBar) {
            mToolBar.setNavigationIcon(resId);
            if (null != onClickListener) {
                mToolBar.setNavigationOnClickListener(onClickListener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity.this.onBackPressed();
                    }
                });
            }
        }
    }

    protected GestureDetector.OnGestureListener obtainGestureListener() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy but is only posted, so the cancel happens on a later
        // main-loop turn.
        cancelProgressDialog();
    }

    public void onBackPressed() {
        // ActivityUtils.back runs first, then super finishes the activity; the transition must be
        // set right after that finish to apply. mNeedDefaultAni is private and never reassigned,
        // so the slide always plays.
        ActivityUtils.back(BaseActivity.this);
        super.onBackPressed();
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back goes through onBackPressed; any key other than record or back returns false.
     */
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    protected void exitBy2Click() {
        // Example: a first press at 0 s sets isExit and shows the hint, and a second press at 1.5
        // s finishes the activity. A press at 2.5 s comes after the timer reset and shows the hint
        // again.
        if (!isExit) {
            isExit = true; // 准备退出
            toast( getString(R.string.action_tips_exit_hint) + " " + getString(R.string.app_name));
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false; a dialog is shown only for errors the user
        // can resolve, with request code 0.
        if (errorCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(errorCode)) {
                googleApiAvailability.getErrorDialog(this, errorCode, 0).show();
            }

            return false;
        }

        return true;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the input method which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public boolean checkGPSEnable() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gEnabled = false;
        boolean nEnable = false;
        // An exception from a provider query, including one from a null LocationManager, counts as
        // disabled.
        try {
            gEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}
        try {
            nEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // The GPS and network providers must both be on; either one alone returns false.
        if (gEnabled && nEnable){
            return true;
        }

        return false;
    }

}
