/*
 * Connects ProfileActivity's eight view fields to their layout views and wires four click targets
 * to its viewGuide, changeAddress, changePhone and logout methods. Each clickable view is also
 * stored in a field so unbind can later detach its listener. The listeners are
 * DebouncingOnClickListener instances, which ignore a click arriving too soon after the previous
 * one. unbind clears every field and listener and can run only once.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * These four references are kept only so unbind can remove the listeners it installed.
   */
  private View rlManageCompanyView;
  private View rlAddressView;
  private View rlPhoneView;
  private View btnLogoutView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The single-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: found with findRequiredView, stored in its
    // field, then given a listener that forwards to the matching activity method.
    View view;
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    target.tv_carName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tv_carName'", TextView.class);
    target.tv_renickname = Utils.findRequiredViewAsType(source, R.id.tv_renickname, "field 'tv_renickname'", TextView.class);
    target.navAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'navAvatar'", CircleImageView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    // The rlManageCompany row is wired to viewGuide, so tapping it opens the guide document, not a
    // company screen.
    view = Utils.findRequiredView(source, R.id.rlManageCompany, "method 'viewGuide'");
    rlManageCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewGuide();
      }
    });
    // The address and phone rows are wired to the activity's edit dialogs.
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
    // The logout button only opens the confirmation dialog; the actual logout waits for the
    // positive button.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A repeated unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZone = null;
    target.tv_carName = null;
    target.tv_renickname = null;
    target.navAvatar = null;
    target.tv_email = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.txtVersion = null;

    // Detaching each listener drops its reference to the activity, matching the field clearing
    // above.
    rlManageCompanyView.setOnClickListener(null);
    rlManageCompanyView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
