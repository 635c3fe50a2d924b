/*
 * Shows the member stored in MyApplication.user as read-only text fields, with an edit action that
 * opens the add-member screen while that member stays selected. The fields are filled once in
 * onCreate, so changes made elsewhere show only when the screen is created again.
 */
package com.qualazo.neoTime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualazo.neoTime.Utils.ActivityUtils;

public class MemberDetailActivity extends BaseActivity{
    @BindView(R.id.tvUsername)TextView tvUsername;
    @BindView(R.id.tvFullname)TextView tvFullname;
    @BindView(R.id.tvEmail)TextView tvEmail;
    @BindView(R.id.tvMobile)TextView tvMobile;
    @BindView(R.id.tvAddress)TextView tvAddress;
    @BindView(R.id.tvPosition)TextView tvPosition;
    @BindView(R.id.tvStatus)TextView tvStatus;
    @BindView(R.id.tvQualification)TextView tvQualification;
    @BindView(R.id.tvCertificates)TextView tvCertificates;
    @BindView(R.id.tvLanguages)TextView tvLanguages;
    @BindView(R.id.tvComputerSkill)TextView tvComputerSkill;
    @BindView(R.id.tvBirthday)TextView tvBirthday;
    @BindView(R.id.tvType)TextView tvType;
    public static String TAG = "MemberDetailActivity";
    Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);

        ButterKnife.bind(this);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initMenu();
        // With no selected member, the title and fields keep their layout defaults.
        if (MyApplication.user != null) {
            setTitle("Nhân sự: " + MyApplication.user.getName());
            tvUsername.setText(MyApplication.user.getUsername());
            tvFullname.setText(MyApplication.user.getName());
            tvAddress.setText(MyApplication.user.getAddress());
            tvEmail.setText(MyApplication.user.getEmail());
            tvMobile.setText(MyApplication.user.getMobile());
            tvLanguages.setText(MyApplication.user.getLanguages());
            tvBirthday.setText(MyApplication.user.getBirthday());
            // A status of "disactive" in any letter case shows "Khóa"; any other value shows "Kích
            // hoạt".
            if (MyApplication.user.getStatus().equalsIgnoreCase("disactive")) {
                tvStatus.setText("Khóa");
            }
            else tvStatus.setText("Kích hoạt");
        }
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        // Returning true marks the edit item as handled; other items return false and fall to the
        // default handling.
        setMenu(R.menu.menu_update, item -> {
            if (item.getItemId() == R.id.action_edit)
            {
                // MyApplication.user is not cleared here, so the add screen receives the member
                // being viewed.
                ActivityUtils.gotoActivity(mActivity, AddMemberActivity.class, 0, true);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
