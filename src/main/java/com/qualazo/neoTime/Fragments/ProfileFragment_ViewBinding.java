/*
 * Connects a ProfileFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and installs click listeners that forward to the
 * fragment's handler methods. unbind undoes this by clearing the fragment's view fields and
 * removing every listener. It can run only once per binding.
 */
package com.qualazo.neoTime.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualazo.neoTime.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null by unbind, which is how a second call is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Views that carry a click listener, kept so that unbind can remove it.
   */
  private View tvManageTaskView;
  private View tvManageNoticeView;
  private View rlManageCompanyView;
  private View rlAddressView;
  private View rlPhoneView;
  private View rlEmailView;
  private View btnLogoutView;
  private View rlResetLoginPwdView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that is raised if the id is missing or the view
    // has the wrong type.
    target.tv_renickname = Utils.findRequiredViewAsType(source, R.id.tv_renickname, "field 'tv_renickname'", TextView.class);
    target.navAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'navAvatar'", CircleImageView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    // This id is both a field and a click target. It is looked up once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tvManageTask, "field 'tvManageTask' and method 'tvManageTask'");
    target.tvManageTask = Utils.castView(view, R.id.tvManageTask, "field 'tvManageTask'", TextView.class);
    tvManageTaskView = view;
    // A debouncing listener drops further clicks that arrive before the current one is finished,
    // so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvManageTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvManageNotice, "field 'tvManageNotice' and method 'tvManageNotice'");
    target.tvManageNotice = Utils.castView(view, R.id.tvManageNotice, "field 'tvManageNotice'", TextView.class);
    tvManageNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvManageNotice();
      }
    });
    // Bindings with only a method assign no field; they only install a listener.
    view = Utils.findRequiredView(source, R.id.rlManageCompany, "method 'manageCompany'");
    rlManageCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'changeAddress'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'changePhone'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'changeEmail'");
    rlEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_login_pwd, "method 'changePassword'");
    rlResetLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest, so any later call fails at the check above.
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its layout is gone.
    target.tv_renickname = null;
    target.navAvatar = null;
    target.tv_email = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.txtVersion = null;
    target.tv_username = null;
    target.tv_code = null;
    target.tvManageTask = null;
    target.tvManageNotice = null;

    // Removing the listeners drops the references the views hold back to the fragment.
    tvManageTaskView.setOnClickListener(null);
    tvManageTaskView = null;
    tvManageNoticeView.setOnClickListener(null);
    tvManageNoticeView = null;
    rlManageCompanyView.setOnClickListener(null);
    rlManageCompanyView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlResetLoginPwdView.setOnClickListener(null);
    rlResetLoginPwdView = null;
  }
}
