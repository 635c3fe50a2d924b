/*
 * Connects an AddMemberActivity screen to its layout with ButterKnife. The constructor finds each
 * required view by id under the source view and assigns it to the matching activity field, casting
 * it to the declared type. It also sets debounced click listeners that forward to the activity's
 * btnXoa, llStatus, llType and btnLuu methods. Each view that carries a listener is kept in a
 * private field so that unbind can detach it later. unbind may run once only: it clears the fields
 * and listeners, and a second call throws.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMemberActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null marks the bindings as already
   * cleared.
   */
  private AddMemberActivity target;

  /**
   * Views with click listeners are kept here only so that unbind can remove those listeners.
   */
  private View btnXoaView;

  private View llStatusView;

  private View llTypeView;

  private View btnLuuView;

  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    // Using the window's decor view as the source lets the id lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes ButterKnife throw, and the quoted description
    // names the field in the error message.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", TextView.class);
    target.etFullname = Utils.findRequiredViewAsType(source, R.id.etFullname, "field 'etFullname'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextView.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.etPosition, "field 'etPosition'", TextView.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", TextView.class);
    target.etQualification = Utils.findRequiredViewAsType(source, R.id.etQualification, "field 'etQualification'", TextView.class);
    target.etCertificates = Utils.findRequiredViewAsType(source, R.id.etCertificates, "field 'etCertificates'", TextView.class);
    target.etLanguages = Utils.findRequiredViewAsType(source, R.id.etLanguages, "field 'etLanguages'", TextView.class);
    target.etComputerSkill = Utils.findRequiredViewAsType(source, R.id.etComputerSkill, "field 'etComputerSkill'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", TextView.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", TextView.class);
    // btnXoa is both a field and a click target, so the view is found once, cast for the field and
    // kept uncast for its listener.
    view = Utils.findRequiredView(source, R.id.btnXoa, "field 'btnXoa' and method 'btnXoa'");
    target.btnXoa = Utils.castView(view, R.id.btnXoa, "field 'btnXoa'", Button.class);
    btnXoaView = view;
    // The debouncing listener drops repeated clicks that arrive before the first click has been
    // handled, so a quick double tap calls btnXoa once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnXoa();
      }
    });
    // llStatus is bound to a method only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.llStatus, "method 'llStatus'");
    llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.llType, "method 'llType'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLuu, "method 'btnLuu'");
    btnLuuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLuu();
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // A second unbind fails fast here rather than calling setOnClickListener on the nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etFullname = null;
    target.etAddress = null;
    target.etEmail = null;
    target.etMobile = null;
    target.etPassword = null;
    target.etPosition = null;
    target.etStatus = null;
    target.etQualification = null;
    target.etCertificates = null;
    target.etLanguages = null;
    target.etComputerSkill = null;
    target.etBirthday = null;
    target.etType = null;
    target.etCode = null;
    target.btnXoa = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    btnXoaView.setOnClickListener(null);
    btnXoaView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    btnLuuView.setOnClickListener(null);
    btnLuuView = null;
  }
}
