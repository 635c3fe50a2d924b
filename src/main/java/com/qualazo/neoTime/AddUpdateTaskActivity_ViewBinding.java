/*
 * Connects AddUpdateTaskActivity's view fields and its btnLuu, llStatus and llToDate click methods
 * to the layout by id, and unbind reverses this. Views used both as a field and as a click target
 * are found once, cast for the field and kept uncast for the listener. Only the three views with
 * listeners are held here, so that unbind can detach them.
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

public class AddUpdateTaskActivity_ViewBinding implements Unbinder {
  private AddUpdateTaskActivity target;

  private View llStatusView;

  private View llToDateView;

  private View btnLuuView;

  public AddUpdateTaskActivity_ViewBinding(AddUpdateTaskActivity target) {
    // The decor view is used as the source so that ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddUpdateTaskActivity_ViewBinding(final AddUpdateTaskActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", EditText.class);
    target.etToDate = Utils.findRequiredViewAsType(source, R.id.etToDate, "field 'etToDate'", TextView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);
    // btnLuu is both a field, whose visibility onCreate sets, and a click target for saving.
    view = Utils.findRequiredView(source, R.id.btnLuu, "field 'btnLuu' and method 'btnLuu'");
    target.btnLuu = Utils.castView(view, R.id.btnLuu, "field 'btnLuu'", Button.class);
    btnLuuView = view;
    // The debouncing listener ignores repeat taps that arrive before the first tap has been
    // handled, so a double tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLuu();
      }
    });
    // btnDelete is bound as a field only; no click listener is attached to it here.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // llStatus is both a field, shown or hidden by mode, and the trigger for the status dialog.
    view = Utils.findRequiredView(source, R.id.llStatus, "field 'llStatus' and method 'llStatus'");
    target.llStatus = Utils.castView(view, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llStatus();
      }
    });
    // llToDate is bound to a method only, so the activity gets no field for it.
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
    AddUpdateTaskActivity target = this.target;
    // A second unbind throws here rather than failing on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etDetail = null;
    target.etStatus = null;
    target.tvFeedback = null;
    target.etToDate = null;
    target.llFeedback = null;
    target.btnLuu = null;
    target.btnDelete = null;
    target.llStatus = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    btnLuuView.setOnClickListener(null);
    btnLuuView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    llToDateView.setOnClickListener(null);
    llToDateView = null;
  }
}
