/*
 * Shows the signed-in member's profile and lets the user edit the address, phone, email and
 * password, then send the edited member to the server from the toolbar save item. onCreateView
 * fills the fields at once from the member cached on MyApplication, then loadProfile swaps in the
 * server copy and refills the text views when it answers. Each edit dialog writes into that same
 * member object and sets isUpdate. The save handler calls ApiHelper.updateProfile only when
 * isUpdate is true. Other rows open the company, leave and notice screens, show the app version,
 * or log out.
 */
package com.qualazo.neoTime.Fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.CompanyActivity;
import com.qualazo.neoTime.LeaveActivity;
import com.qualazo.neoTime.LoginActivity;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.MyApplication;
import com.qualazo.neoTime.NoticeActivity;
import com.qualazo.neoTime.R;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.iv_head_icon)
    CircleImageView navAvatar;

    @BindView(R.id.tv_renickname)
    TextView tv_renickname;

    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.txtVersion)
    TextView txtVersion;

    /**
     * Member being shown and edited. It starts as the application's cached member, is replaced by
     * the result of loadProfile, and is changed in place by the edit dialogs, so a save sends
     * every edit made so far.
     */
    Member member;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.tvManageTask)
    TextView tvManageTask;

    @BindView(R.id.tvManageNotice)
    TextView tvManageNotice;

    /**
     * Set to true by any accepted edit. The save action sends nothing while it is false.
     */
    boolean isUpdate = false;

    public static ProfileFragment newInstance() {
        // The argument bundle is empty; no parameters are passed to the fragment.
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent the view is inflated without being attached. ButterKnife.bind then
        // fills the @BindView fields and hooks up the @OnClick methods before any field is used
        // below.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_profile, null);
        ButterKnife.bind(this, rootView);

        initToolbar(rootView);
        getToolBar().setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setTitle("Tài khoản");
        initMenu();

        member = MyApplication.getMyApplication().getMember();
        // With no cached member, the text fields keep their layout defaults and the task and
        // notice rows are not enabled here.
        if(member != null) {
            tvManageTask.setEnabled(true);
            tvManageNotice.setEnabled(true);

            tv_email.setText(member.getEmail());
            tv_phone.setText(member.getMobile());
            tv_address.setText(member.getAddress());
            tv_username.setText(member.getName());
            tv_code.setText(member.getCode());

            Picasso.get().load(member.getImage_url()).placeholder(R.drawable.avatar).into(navAvatar);
        }

        getVersionInfo();
        // The profile request returns before the server answers, so the views first show cached
        // data and are refreshed later from the callback.
        loadProfile();
        return rootView;
    }

    /**
     * On success the result is cast to Member and replaces the member field, so later edits apply
     * to the server copy. Every text view is rewritten, including tv_renickname, which is filled
     * only here. On failure the cached values stay and the message is ignored.
     */
    public void loadProfile() {
        ApiHelper.getProfile((result, success, message) -> {
            if (success) {
                member = (Member) result;
                tv_renickname.setText(member.getName());
                tv_email.setText(member.getEmail());
                tv_phone.setText(member.getMobile());
                tv_address.setText(member.getAddress());
                tv_username.setText(member.getName());
                tv_code.setText(member.getCode());
            }
        });
    }

    @OnClick(R.id.rlManageCompany)
    public void manageCompany() {
        ActivityUtils.gotoActivity(getActivity(), CompanyActivity.class, 0, false);
    }

    @OnClick(R.id.tvManageTask)
    public void tvManageTask() {
        // A click does nothing until MyApplication.company is set.
        if(MyApplication.company != null) {
            ActivityUtils.gotoActivity(getActivity(), LeaveActivity.class, 0, false);
        }
    }

    @OnClick(R.id.tvManageNotice)
    public void tvManageNotice() {
        if(MyApplication.company != null) {
            ActivityUtils.gotoActivity(getActivity(), NoticeActivity.class, 0, false);
        }
    }

    private void initMenu() {
        // The listener returns true for the save item even when nothing is sent, which marks the
        // click as handled. It returns false for other items.
        setMenu(R.menu.menu_save, item -> {
            if(item.getItemId() == R.id.action_save) {
                if(isUpdate) {
                    ApiHelper.updateProfile(member, (result, success, message) -> {
                        // Only the Boolean result decides which toast appears; the success flag
                        // and the message are not read.
                        if((Boolean) result) {
                            toast("Cập nhật thông tin cá nhân thành công");
                        } else {
                            toast("Cập nhật thông tin cá nhân thất bại");
                        }
                    });
                }
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.rl_address)
    public void changeAddress() {
        // Without a cached or loaded member there is nothing to edit.
        if (member == null) return;
        // The input is prefilled with the current address. Passing false for allowEmptyInput keeps
        // the positive button disabled while the field is empty.
        new MaterialDialog.Builder(getActivity())
                .title("Cập nhật địa chỉ")
                .content("Bạn nhập địa chỉ và nhấn nút Lưu để thay đổi")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("Nhập thông tin địa chỉ", member.getAddress(), false, (materialDialog, charSequence) -> {
                    // For example, entering "12 Main St" updates the label and member.address and
                    // marks the profile as changed. Nothing is sent until the user taps save.
                    if(charSequence != null && !charSequence.toString().isEmpty()) {
                        tv_address.setText(charSequence);
                        member.setAddress(charSequence.toString());
                        isUpdate = true;
                    }
                }).show();
    }

    @OnClick(R.id.rl_phone)
    public void changePhone() {
        // Without a cached or loaded member there is nothing to edit.
        if (member == null) return;
        new MaterialDialog.Builder(getActivity())
                .title("Cập nhật số điện thoại")
                .content("Bạn nhập số diện thoại và nhấn nút Lưu để thay đổi")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input("Nhập số điện thoại di động", member.getMobile(), false, (materialDialog, charSequence) -> {
                    if(charSequence != null && !charSequence.toString().isEmpty()) {
                        tv_phone.setText(charSequence);
                        member.setMobile(charSequence.toString());
                        isUpdate = true;
                    }
                }).show();
    }

    @OnClick(R.id.rl_email)
    public void changeEmail() {
        // Without a cached or loaded member there is nothing to edit.
        if (member == null) return;
        new MaterialDialog.Builder(getActivity())
                .title("Cập nhật địa chỉ email")
                .content("Bạn nhập địa chỉ email và nhấn nút Lưu để thay đổi")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input("Nhập địa chỉ email", member.getEmail(), false, (materialDialog, charSequence) -> {
                    // Only emptiness is checked; the entered text is not checked as an email
                    // format.
                    if(charSequence != null && !charSequence.toString().isEmpty()) {
                        tv_email.setText(charSequence);
                        member.setEmail(charSequence.toString());
                        isUpdate = true;
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // Asks for confirmation first. Cancel only closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .title("Bạn có chắc đăng thoát?")
                .content("")
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((materialDialog, dialogAction) -> {
                    MyApplication.getMyApplication().logOut();

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the current task's activities, so
                    // Back from the login screen cannot return to this profile.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                })
                .show();
    }

    @OnClick(R.id.rl_reset_login_pwd)
    public void changePassword() {
        // Without a cached or loaded member there is nothing to edit.
        if (member == null) return;
        new MaterialDialog.Builder(getActivity())
                .title("Cập nhật mật khẩu tài khoản")
                .customView(R.layout.dialog_password, true)
                .positiveText(android.R.string.ok)
                .onPositive((materialDialog, dialogAction) -> {
                    // Read the entered passwords once the user confirms the dialog
                    View dialogView = materialDialog.getCustomView();

                    EditText newText = dialogView.findViewById(R.id.newpassword);
                    EditText retypeText = dialogView.findViewById(R.id.retypepassword);

                    // An empty new password closes the dialog with no effect. A mismatch shows a
                    // toast and leaves the member unchanged. A match stores the password on the
                    // member, and it is sent with the next save.
                    if(!newText.getText().toString().isEmpty()) {
                        if(!newText.getText().toString().equals(retypeText.getText().toString())) {
                            toast("Nhập mật khẩu không trùng khớp.");
                        } else {
                            member.setPassword(newText.getText().toString());
                            isUpdate = true;
                        }
                    }
                })
                .show();
    }

    /**
     * Reads versionName from this app's own package. For example, "1.2" is shown after the fixed
     * label. If the lookup fails, only the stack trace is printed and the label keeps its layout
     * text.
     */
    private void getVersionInfo() {
        PackageInfo pinfo = null;
        try {
            pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pinfo.versionName;
            txtVersion.setText("Phiên bản: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
