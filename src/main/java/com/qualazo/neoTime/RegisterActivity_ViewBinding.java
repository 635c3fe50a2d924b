/*
 * Connects RegisterActivity's six view fields to their layout views, wires btnBack to Back and
 * tvPolicy to tvPolicy, and undoes both in unbind. btnBack is both a field and a click target, so
 * it is looked up once and then cast, and the same view is kept for listener removal. btnRegister
 * gets no listener here; the activity attaches its own in onCreate.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnBackView;
  private View tvPolicyView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split, so a missing view and a view of the wrong type each give an
    // error naming the field and the method.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'Back'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // This listener lasts only until RegisterActivity.onCreate sets its own listener on the same
    // view after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", EditText.class);
    target.companyEmail = Utils.findRequiredViewAsType(source, R.id.companyEmail, "field 'companyEmail'", EditText.class);
    target.companyPassword = Utils.findRequiredViewAsType(source, R.id.companyPassword, "field 'companyPassword'", EditText.class);
    target.companyConfirmPassword = Utils.findRequiredViewAsType(source, R.id.companyConfirmPassword, "field 'companyConfirmPassword'", EditText.class);
    // tvPolicy has no field on the activity, only a click handler, so its view is kept here for
    // unbind alone.
    view = Utils.findRequiredView(source, R.id.tvPolicy, "method 'tvPolicy'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnRegister = null;
    target.companyName = null;
    target.companyEmail = null;
    target.companyPassword = null;
    target.companyConfirmPassword = null;

    // Setting the listener to null clears whichever listener the view holds at that moment,
    // including one the activity set later.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
  }
}
