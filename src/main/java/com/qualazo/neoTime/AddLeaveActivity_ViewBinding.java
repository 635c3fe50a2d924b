/*
 * Connects AddLeaveActivity's annotated fields and click handlers to the views of its layout, and
 * removes those links on unbind. The constructor looks up each required view by id under the given
 * root, stores it in the activity's field, and attaches debounced click listeners that call
 * btnLuu, llStatus, llFromDate and llToDate. unbind may run only once: it clears the activity's
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddLeaveActivity target;

  /**
   * Kept only so unbind can detach their listeners; llFromDate and llToDate have handlers but no
   * activity fields.
   */
  private View btnLuuView;
  private View llStatusView;
  private View llFromDateView;
  private View llToDateView;

  public AddLeaveActivity_ViewBinding(AddLeaveActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddLeaveActivity_ViewBinding(final AddLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.etFromDate = Utils.findRequiredViewAsType(source, R.id.etFromDate, "field 'etFromDate'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", EditText.class);
    target.etToDate = Utils.findRequiredViewAsType(source, R.id.etToDate, "field 'etToDate'", TextView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);
    // btnLuu and llStatus are both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.btnLuu, "field 'btnLuu' and method 'btnLuu'");
    target.btnLuu = Utils.castView(view, R.id.btnLuu, "field 'btnLuu'", Button.class);
    btnLuuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLuu();
      }
    });
    view = Utils.findRequiredView(source, R.id.llStatus, "field 'llStatus' and method 'llStatus'");
    target.llStatus = Utils.castView(view, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFromDate, "method 'llFromDate'");
    llFromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llFromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llToDate, "method 'llToDate'");
    llToDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llToDate();
      }
    });
  }

  @Override
  public void unbind() {
    AddLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFromDate = null;
    target.etReason = null;
    target.etStatus = null;
    target.tvFeedback = null;
    target.etToDate = null;
    target.llFeedback = null;
    target.btnLuu = null;
    target.llStatus = null;

    btnLuuView.setOnClickListener(null);
    btnLuuView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    llFromDateView.setOnClickListener(null);
    llFromDateView = null;
    llToDateView.setOnClickListener(null);
    llToDateView = null;
  }
}
