/*
 * Wires a LoginActivity to its layout with ButterKnife. The constructor looks up two input fields
 * and a text view into the activity's fields, then attaches click listeners that forward to three
 * activity methods. It keeps each clicked view so unbind can detach its listener. unbind may run
 * once, after which the activity's view fields are null.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0800b8;

  private View view7f0800a6;

  private View view7f08008a;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.authEmail = Utils.findRequiredViewAsType(source, R.id.auth_email, "field 'authEmail'", EditText.class);
    target.authPwd = Utils.findRequiredViewAsType(source, R.id.auth_pwd, "field 'authPwd'", EditText.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_login, "method 'phoneLogin'");
    view7f0800b8 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // reset its shared gate after an earlier click on any such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgot, "method 'DoLogin'");
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DoLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'btnRegister'");
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegister();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authEmail = null;
    target.authPwd = null;
    target.txtVersion = null;

    // Removing the listeners lets go of the anonymous listeners, which hold the activity.
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
  }
}
