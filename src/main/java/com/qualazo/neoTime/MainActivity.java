/*
 * Hosts the signed-in main screen, where a bottom navigation bar switches among three fragments.
 * All three are added to one container once and are then only hidden and shown, so each keeps its
 * state. On creation it asks for GPS to be turned on when it is off, subscribes to messaging
 * topics and sends the stored token to the server, and starts an update check against Google Play.
 * Its resume and pause calls keep the application's foreground flag in step.
 */
package com.qualazo.neoTime;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualazo.neoTime.Fragments.HistoryFragment;
import com.qualazo.neoTime.Fragments.MainFragment;
import com.qualazo.neoTime.Fragments.ProfileFragment;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.APICallback;
import com.qualazo.neoTime.Services.ApiHelper;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends BaseActivity {
    Member member;
    BottomNavigationView navigation;
    public static final int NOTIFICATION_ID = 888;
    /**
     * The three fragments are built during field initialisation, before onCreate runs, and the
     * main and history fragments receive this activity.
     */
    public Fragment mainFragment = MainFragment.newInstance(this);
    public Fragment historyFragment = HistoryFragment.newInstance(this);
    public Fragment profileFragment = ProfileFragment.newInstance();
    /**
     * Tracks the fragment now shown. The navigation listener hides it, so it must be set before
     * any item is selected, as createFragments does.
     */
    Fragment mFragment;
    FragmentManager mFragmentManager;
    public static String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mFragmentManager = getSupportFragmentManager();
        member = MyApplication.getMyApplication().getPrefManager().getMember();
        createFragments();
        // The dialog only opens the location settings; it does not wait for GPS to be switched on.
        if (!checkGPSEnable())
        new AlertDialog.Builder(this)
                .setMessage("Chức năng định vị lấy GPS đã tắt, vui lòng kích hoạt để ứng dụng lấy vị trí.")
                .setPositiveButton("Kích hoạt", (dialog, id) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null).show();
        UpdateFCM();

        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        appUpdater.setDisplay(Display.DIALOG);
        // The update dialog ignores back and outside taps, so only its two buttons close it.
        appUpdater.setCancelable(false);
        appUpdater.setButtonUpdate("Cập nhật");
        appUpdater.setButtonDismiss("Để sau");
        appUpdater.start();
    }

    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        // Returning true marks the tapped item as selected in the bar; an unknown id returns false
        // and changes nothing.
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                // Only the dashboard tab resets the title; the other tabs leave whatever title was
                // last set.
                setTitle("");
                hideShowFragment(mFragment, mainFragment);
                mFragment = mainFragment;
                return true;
            case R.id.nav_history:
                hideShowFragment(mFragment, historyFragment);
                mFragment = historyFragment;
                return true;
            case R.id.nav_account:
                hideShowFragment(mFragment, profileFragment);
                mFragment = profileFragment;
                return true;
        }
        return false;
    };

    /**
     * Subscribes to both topics on every call, then sends the stored FCM token to the server only
     * when one is saved and not empty.
     */
    public void UpdateFCM(){
        FirebaseMessaging.getInstance().subscribeToTopic("neoTime");
        FirebaseMessaging.getInstance().subscribeToTopic("neoTimeAndroid");
        String fcm_token = MyApplication.getMyApplication().getPrefManager().getPref("FCM");
        if (fcm_token != null && !fcm_token.isEmpty()){
            APICallback mApiCallback = (result, success, message) -> {
                // The flag is stored on any response, because the success argument is not checked.
                MyApplication.getMyApplication().getPrefManager().setPref("UPDATE_FCM", "true");
            };
            ApiHelper.UpdateFCM(fcm_token, mApiCallback);
        }
    }

    private void addHideFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().add(R.id.contentContainer, fragment).hide(fragment).commit();
    }

    private void hideShowFragment(Fragment hideFragment, Fragment showFragment) {
        mFragmentManager.beginTransaction().hide(hideFragment).show(showFragment).commit();
    }

    private void createFragments() {
        // Order matters here. History and profile are added hidden, main is added visible last,
        // and mFragment starts as main so that the first tab switch hides it.
        addHideFragment(historyFragment);
        addHideFragment(profileFragment);

        mFragmentManager.beginTransaction().add(R.id.contentContainer, mainFragment).commit();
        mFragment = mainFragment;
    }


    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers exitBy2Click. Other keys pass through unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same double-press exit as the back key in onPanelKeyDown.
        this.exitBy2Click();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared flag that MyApplication.isActivityVisible reports; onPause clears it.
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "'STOP MAIN ACTIVITY");
        super.onStop();
    }
}
