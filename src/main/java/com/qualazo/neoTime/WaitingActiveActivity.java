/*
 * Reads the activation code and checks it with ApiHelper.verifyCompany. On success it opens
 * LoginActivity and finishes, so Back does not lead here again. A rejected code only shows a toast
 * and leaves the field for another try.
 */
package com.qualazo.neoTime;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.qualazo.neoTime.Services.ApiHelper;

/**
 * Shown after a company signup: takes the activation code the server e-mailed and, once it is
 * accepted, returns to LoginActivity.
 */
public class WaitingActiveActivity extends BaseActivity {

    EditText etActiveCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_active);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle("Kích hoạt tài khoản");
        etActiveCode = getView(R.id.etActiveCode);
        getView(R.id.btnActive).setOnClickListener(v -> active());
    }

    public void active() {
        String code = etActiveCode.getText().toString().trim();
        // A blank or spaces-only code stops here and never reaches the server.
        if (code.isEmpty()) {
            toast("Vui lòng nhập mã kích hoạt.");
            return;
        }
        showProgressDialog();
        ApiHelper.verifyCompany(code, (response, succeeded, message) -> {
            // The dialog shown before the call closes on every answer, success or failure.
            cancelProgressDialog();
            if (succeeded) {
                toast("Kích hoạt tài khoản thành công, hãy đăng nhập.");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                toast("Mã kích hoạt không đúng.");
            }
        });
    }
}
