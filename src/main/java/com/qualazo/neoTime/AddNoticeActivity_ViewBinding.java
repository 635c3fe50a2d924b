/*
 * Connects AddNoticeActivity's five view fields and its llStatus, llPriority and btnLuu click
 * methods to the layout by id, and unbind reverses this. Only views that carry a click listener
 * are kept in private fields, because unbind needs them to detach the listeners.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNoticeActivity_ViewBinding implements Unbinder {
  private AddNoticeActivity target;

  private View llStatusView;

  private View llPriorityView;

  private View btnLuuView;

  public AddNoticeActivity_ViewBinding(AddNoticeActivity target) {
    // The decor view is used as the source so that ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddNoticeActivity_ViewBinding(final AddNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type.
    target.etPriority = Utils.findRequiredViewAsType(source, R.id.etPriority, "field 'etPriority'", TextView.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", TextView.class);
    target.contents = Utils.findRequiredViewAsType(source, R.id.contents, "field 'contents'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", TextView.class);
    // llStatus, llPriority and btnLuu are bound to methods only, so the activity gets no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.llStatus, "method 'llStatus'");
    llStatusView = view;
    // The debouncing listener ignores repeat taps that arrive before the first tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPriority, "method 'llPriority'");
    llPriorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llPriority();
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
    AddNoticeActivity target = this.target;
    // A second unbind throws here instead of failing on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPriority = null;
    target.etType = null;
    target.contents = null;
    target.title = null;
    target.etStatus = null;

    // The listeners capture the activity, so they are removed before the references are dropped.
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    llPriorityView.setOnClickListener(null);
    llPriorityView = null;
    btnLuuView.setOnClickListener(null);
    btnLuuView = null;
  }
}
