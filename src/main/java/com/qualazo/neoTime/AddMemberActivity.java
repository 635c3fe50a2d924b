/*
 * Form screen for creating, editing and deleting a staff member held in the shared static
 * MyApplication.user. onCreate chooses edit mode when that field is set and fills the form from
 * it; otherwise it assigns a new Member in a locked state. Saving goes through updateMember, which
 * validates the form, copies it into the shared Member and calls ApiHelper to update or save
 * depending on the id. Deleting asks for confirmation first and closes the screen on success.
 */
package com.qualazo.neoTime;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;

public class AddMemberActivity extends BaseActivity {
    public static String TAG = "AddMemberActivity";
    @BindView(R.id.etCode)
    TextView etCode;
    @BindView(R.id.etUsername)
    TextView etUsername;
    @BindView(R.id.etFullname)
    TextView etFullname;
    @BindView(R.id.etType)
    TextView etType;
    @BindView(R.id.etStatus)
    TextView etStatus;
    @BindView(R.id.etEmail)
    TextView etEmail;
    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.etBirthday)
    TextView etBirthday;
    @BindView(R.id.etLanguages)
    TextView etLanguages;
    @BindView(R.id.etPassword)
    TextView etPassword;
    @BindView(R.id.etCertificates)
    TextView etCertificates;
    @BindView(R.id.etQualification)
    TextView etQualification;
    @BindView(R.id.etComputerSkill)
    TextView etComputerSkill;
    @BindView(R.id.etPosition)
    TextView etPosition;
    @BindView(R.id.etMobile)
    TextView etMobile;
    @BindView(R.id.btnXoa)
    Button btnXoa;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initMenu();

        // Edit mode shows the delete button; the password field starts empty because updateMember
        // sends only a password the user typed.
        if(MyApplication.user != null) {
            //edit
            setTitle("Cập nhật " + MyApplication.user.getUsername());
            etCode.setText(MyApplication.user.getCode());
            etUsername.setText(MyApplication.user.getUsername());
            etFullname.setText(MyApplication.user.getName());
            etAddress.setText(MyApplication.user.getAddress());
            etEmail.setText(MyApplication.user.getEmail());
            etMobile.setText(MyApplication.user.getMobile());

            etPassword.setText("");
            etBirthday.setText(MyApplication.user.getBirthday());
            etLanguages.setText(MyApplication.user.getLanguages());
            etBirthday.setText(MyApplication.user.getBirthday());

            // Any stored status other than "active", compared ignoring case, is shown with the
            // locked label.
            if(MyApplication.user.getStatus().equalsIgnoreCase("active"))
                etStatus.setText("Kích hoạt");
            else
                etStatus.setText("Khóa");

            btnXoa.setVisibility(View.VISIBLE);
        } else {
            //create new
            setTitle("Thêm mới nhân sự");
            // A new member starts as "disactive" with the matching label, so saving without
            // opening the status dialog sends a locked member.
            MyApplication.user = new Member();
            MyApplication.user.setStatus("disactive");
            etType.setText("Nhân viên");
            etStatus.setText("Khóa");
            btnXoa.setVisibility(View.GONE);
        }
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.menu_save, item -> {
            if (item.getItemId() == R.id.action_save) {
                updateMember();
                return true;
            }
            return false;
        });
    }

    /**
     * Requires username, full name, code and email, and shows only a toast when any is empty.
     * Neither the update path nor the save path closes the screen after success.
     */
    public void updateMember() {
        if (etUsername.getText().toString().isEmpty() || etFullname.getText().toString().isEmpty() || etCode.getText().toString().isEmpty() || etEmail.getText().toString().isEmpty()) {
            toast("Vui lòng nhập thông tin nhân viên chính xác, yêu cầu nhập tên tài khoản, họ tên và địa chỉ email.");
            return;
        }

        if(MyApplication.user == null){
            MyApplication.user = new Member();
            MyApplication.user.setStatus("disactive");
            etType.setText("Nhân viên");
            etStatus.setText("Kích hoạt");
        }

        MyApplication.user.setCode(etCode.getText().toString());
        MyApplication.user.setUsername(etUsername.getText().toString());
        MyApplication.user.setName(etFullname.getText().toString());
        MyApplication.user.setAddress(etAddress.getText().toString());
        // An empty field keeps whatever password the Member already holds, so editing other fields
        // does not reset it.
        if (!etPassword.getText().toString().isEmpty())
            MyApplication.user.setPassword(etPassword.getText().toString());

        // The status string is taken from the label text, so the labels and these strings must
        // stay in sync; any label other than the active one becomes "disactive".
        if(etStatus.getText().toString().equalsIgnoreCase("Kích hoạt"))
            MyApplication.user.setStatus("active");
        else
            MyApplication.user.setStatus("disactive");

        MyApplication.user.setEmail(etEmail.getText().toString());
        MyApplication.user.setMobile(etMobile.getText().toString());
        MyApplication.user.setBirthday(etBirthday.getText().toString());
        MyApplication.user.setLanguages(etLanguages.getText().toString());

        showProgressDialog();
        // An id above zero is sent as an update of an existing member; any other id is saved as
        // new.
        if (MyApplication.user.getId() > 0) {
            ApiHelper.updateMember(MyApplication.company.getId(), MyApplication.user, (data, success, msg) -> {
                cancelProgressDialog();
                if (success) {
                    toast("Cập nhật nhân sự thành công.");
                } else toast(msg);
            });
        } else {
            ApiHelper.saveMember(MyApplication.company.getId(), MyApplication.user, (data, success, msg) -> {
                cancelProgressDialog();
                if (success) {
                    toast("Thêm nhân sự thành công.");
                } else toast(msg);
            });
        }
    }

    @OnClick(R.id.llStatus)
    public void llStatus() {
        new MaterialDialog.Builder(this)
                .title("Trạng thái nhân sự")
                .items(R.array.status)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    if (which == 0) {
                        etStatus.setText("Khóa");
                        MyApplication.user.setStatus("disactive");
                    } else {
                        etStatus.setText("Kích hoạt");
                        MyApplication.user.setStatus("active");
                    }
                    return true;
                })
                .positiveText("Chọn")
                .show();
    }

    @OnClick(R.id.llType)
    public void llType(){
    }

    @OnClick(R.id.btnLuu)
    public void btnLuu() {
        updateMember();
    }

    /**
     * Removes by MyApplication.user.id only after OK is pressed; only a successful result closes
     * the screen, and a failure leaves it open without a message.
     */
    @OnClick(R.id.btnXoa)
    public void btnXoa() {
        new MaterialDialog.Builder(this)
                .title("Bạn có chắc xóa thành viên?")
                .content("")
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> ApiHelper.removeMember(MyApplication.user.id, (data, success, msg) -> {
                    if (success) {
                        finish();
                    }
                }))
                .show();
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
