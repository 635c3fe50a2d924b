/*
 * Shows the signed-in member's profile and lets the user edit the address and phone locally, then
 * sends the edited member to the server when the save action is tapped. onCreate first takes the
 * member cached in MyApplication, and loadProfile replaces it with the server copy and fills the
 * labels. The edit dialogs change that same member object and set isUpdate, which the save action
 * checks before calling updateProfile. Other actions open a guide document in an external viewer
 * and log out after confirmation, restarting at LoginActivity.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.APICallback;
import com.qualazo.neoTime.Services.ApiHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.tv_carName)
    TextView tv_carName;
    @BindView(R.id.tv_renickname)
    TextView tv_renickname;
    @BindView(R.id.iv_head_icon)
    CircleImageView navAvatar;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.txtVersion)
    TextView txtVersion;

    /**
     * Used as the Intent context inside the anonymous dialog callback, where this would refer to
     * the callback.
     */
    Activity mActivity = this;
    /**
     * Shared by loadProfile, the two edit dialogs and the save action; it stays null until a
     * cached member exists or the profile request succeeds.
     */
    Member member;
    /**
     * Set by the edit dialogs after an accepted change; save sends a request only while this is
     * true.
     */
    boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        getToolBar().setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setTitle("Tài khoản");
        // Starting from the cached member lets the edit dialogs work before the profile request
        // returns.
        member =  MyApplication.getMyApplication().getMember();
        initMenu();
        getVersionInfo();
        // The menu and the version label are set up before the network call starts.
        loadProfile();
    }

    public void loadProfile() {
        showProgressDialog();
        ApiHelper.getProfile(new APICallback() {
            @Override
            public void onResponse(Object response, boolean succeeded, String message) {
                cancelProgressDialog();
                // Only a successful response replaces member and refreshes the name, email, phone,
                // address and avatar; on failure the cached member and current labels stay.
                // Picasso shows the avatar drawable as a placeholder while the image loads.
                if(succeeded){
                    member = (Member) response;
                    tv_renickname.setText(member.getName());
                    tv_email.setText(member.getEmail());
                    tv_phone.setText(member.getMobile());
                    tv_address.setText(member.getAddress());
                    Picasso.get().load(member.getImage_url()).placeholder(R.drawable.avatar).into(navAvatar);
                }
            }
        });
    }

    @OnClick(R.id.rlManageCompany)
    public void viewGuide(){
        // ACTION_VIEW on a fixed remote document lets any installed app that handles the link
        // display it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://203.0.113.10:5002/mobiGPS_app_guide_v1.1.pdf"));
        startActivity(intent);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.menu_profile, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Save is always consumed by returning true, whether or not a request was sent;
                // other items return false so they are handled elsewhere.
                if(item.getItemId() == R.id.action_save){
                    if(isUpdate) {
                        showProgressDialog();
                        ApiHelper.updateProfile(member, new APICallback() {
                            @Override
                            public void onResponse(Object response, boolean succeeded, String message) {
                                cancelProgressDialog();
                                // The response is unboxed as a Boolean: true gives the success
                                // toast and false the failure toast, while succeeded and message
                                // are not read.
                                if((boolean)response)
                                    toast("Cập nhật thông tin cá nhân thành công");
                                else toast("Cập nhật thông tin cá nhân thất bại");
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.rl_address)
    public void changeAddress(){
        // Without a cached or loaded member there is nothing to edit.
        if (member == null) return;
        // The dialog is prefilled with the current address, and the false argument tells
        // MaterialDialog not to accept empty input.
        new MaterialDialog.Builder(this)
                .title("Cập nhật địa chỉ")
                .content("")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("Nhập thông tin địa chỉ", member.getAddress(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Only non-empty text is applied, to both the label and the member object;
                        // the change stays local until the save action sends it.
                        if(input != null && !input.toString().isEmpty()){
                            tv_address.setText(input);
                            member.setAddress(input.toString());
                            isUpdate = true;
                        }
                    }
                }).show();
    }


    @OnClick(R.id.rl_phone)
    public void changePhone(){
        // Without a cached or loaded member there is nothing to edit.
        if (member == null) return;
        // Same flow as changeAddress, but with a phone keypad input type and the member's mobile
        // number as prefill.
        new MaterialDialog.Builder(this)
                .title("Cập nhật số điện thoại")
                .content("")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input("Nhập số điện thoại di động", member.getMobile(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if(input != null && !input.toString().isEmpty()){
                            tv_phone.setText(input);
                            member.setMobile(input.toString());
                            isUpdate = true;
                        }
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.btn_logout)
    public void logout(){
        // Logout happens only from the positive button; cancel just closes the dialog.
        new MaterialDialog.Builder(this)
                .title("Bạn có chắc đăng thoát?")
                .content("")
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        // MyApplication.logOut runs before LoginActivity starts. NEW_TASK together
                        // with CLEAR_TASK removes this activity and everything below it, so back
                        // does not return to the profile.
                        MyApplication.getMyApplication().logOut();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .show();
    }

    private void getVersionInfo() {

        try {
            // Flag 0 asks for no extra package data, since only versionName is read. If the lookup
            // throws, the stack trace is printed and the version label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txtVersion.setText("Phiên bản: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
