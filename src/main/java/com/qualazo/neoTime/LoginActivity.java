package com.qualazo.neoTime;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Services.ApiHelper;
import com.qualazo.neoTime.Utils.ActivityUtils;
import com.qualazo.neoTime.Utils.CommonUtil;

/**
 * Launcher. A member who is still logged in goes straight to MainActivity; anyone else gets the
 * login form, and a good login keeps the member in preferences before MainActivity opens.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.auth_email)
    EditText authEmail;
    @BindView(R.id.auth_pwd)
    EditText authPwd;
    @BindView(R.id.txtVersion)
    TextView txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.getMyApplication().isLogin()) {
            gotoMain();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        txtVersion.setText("Phiên bản: " + BuildConfig.VERSION_NAME);
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The server takes an account's mobile in place of its email, so only the field's input type
     * and hint change.
     */
    @OnClick(R.id.phone_login)
    public void phoneLogin() {
        authEmail.setInputType(InputType.TYPE_CLASS_PHONE);
        authEmail.setHint("Số điện thoại");
        authEmail.setText("");
        authEmail.requestFocus();
    }

    @OnClick(R.id.btnForgot)
    public void DoLogin() {
        String email = authEmail.getText().toString();
        String password = authPwd.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            toast("Vui lòng nhập tài khoản và mật khẩu.");
            return;
        }
        showProgressDialog();
        ApiHelper.login(email, password, CommonUtil.getDeviceId(this), (response, succeeded, message) -> {
            cancelProgressDialog();
            if (succeeded) {
                MyApplication.member = (Member) response;
                MyApplication.getMyApplication().getPrefManager().setMember(MyApplication.member);
                gotoMain();
            } else {
                toast(message);
            }
        });
    }

    @OnClick(R.id.btnRegister)
    public void btnRegister() {
        ActivityUtils.gotoActivity(this, RegisterActivity.class, 0, false);
    }
}
