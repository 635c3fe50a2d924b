/*
 * Collects a company name, email and password on a full-screen form and submits them through
 * ApiHelper.register, moving to WaitingActiveActivity when the server accepts. Input is checked
 * locally first: the two password fields must match, and then name, email and password must be
 * non-empty. A policy link opens an external page, and the back button returns through
 * ActivityUtils.back.
 */
package com.qualazo.neoTime;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.companyName)
    EditText companyName;
    @BindView(R.id.companyEmail)
    EditText companyEmail;
    @BindView(R.id.companyPassword)
    EditText companyPassword;
    @BindView(R.id.companyConfirmPassword)
    EditText companyConfirmPassword;
    @BindView(R.id.btnRegister)
    TextView btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Setting this activity as listener after ButterKnife.bind replaces the Back listener that
        // bind put on btnBack, so back clicks arrive in onClick instead. Both routes end in
        // ActivityUtils.back.
        btnRegister.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRegister) {
            String com_name = companyName.getText().toString();
            String com_email = companyEmail.getText().toString();
            String password = companyPassword.getText().toString();
            String confirm_password = companyConfirmPassword.getText().toString();
            // The match test runs before the empty test, so two empty password fields pass here
            // and are caught by the next check. For example, "abc" against "abd" stops here, while
            // "" against "" stops below.
            if (!password.equals(confirm_password)) {
                cancelProgressDialog();
                toast("Nhập mật mã không trùng khớp.");
                return;
            }
            if (com_email.isEmpty() || com_name.isEmpty() || password.isEmpty()) {
                toast("Nhập thông tin đăng ký tài khoản không chính xác.");
                return;
            }
            // The dialog is dismissed at the end of the callback after either outcome.
            showProgressDialog();
            ApiHelper.register(com_name, com_email, password, "", (response, succeeded, message) -> {
                if (succeeded) {
                    toast("Đăng ký tài khoản thành công và hãy kích hoạt tài khoản.");
                    // On success this activity finishes, so pressing back from
                    // WaitingActiveActivity does not return to the form.
                    Intent intent = new Intent(this, WaitingActiveActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    toast("Đăng ký tài khoản lỗi.");
                }
                cancelProgressDialog();
            });
        } else if (v.getId() == R.id.btnBack) {
            ActivityUtils.back(this);
        }
    }

    @OnClick(R.id.tvPolicy)
    public void tvPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the policy page in whatever app handles web links.
        intent.setData(Uri.parse("https://app-vendor.example/page/chinh-sach-bao-mat"));
        startActivity(intent);
    }

    @OnClick(R.id.btnBack)
    public void Back() {
        ActivityUtils.back(this);
    }

}
