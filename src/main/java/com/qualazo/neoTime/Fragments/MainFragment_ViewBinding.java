/*
 * Connects MainFragment's layout to its fields and click handlers as ButterKnife's binding for
 * that fragment. The constructor looks up each required view in the inflated root and stores it in
 * the fragment's field. It also attaches debounced click listeners that call gioVao,
 * chooseCompany, addCompany and titleTask. unbind reverses this once, setting the fields to null
 * and detaching the listeners it kept.
 */
package com.qualazo.neoTime.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualazo.neoTime.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private MainFragment target;

  /**
   * Views that received click listeners are kept so that unbind can detach them.
   */
  private View addAttendanceView;
  private View txtCompanyNameView;
  private View statusTextView;
  private View titleTaskView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.addAttendance, "field 'addAttendance' and method 'gioVao'");
    target.addAttendance = Utils.castView(view, R.id.addAttendance, "field 'addAttendance'", TextView.class);
    addAttendanceView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap
    // triggers gioVao once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gioVao();
      }
    });
    target.accountFullName = Utils.findRequiredViewAsType(source, R.id.accountfullname, "field 'accountFullName'", TextView.class);
    target.viewCompany = Utils.findRequiredViewAsType(source, R.id.viewCar, "field 'viewCompany'", CardView.class);
    target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rvTasks, "field 'rvTasks'", RecyclerView.class);
    target.attendanceTime = Utils.findRequiredViewAsType(source, R.id.attendanceTime, "field 'attendanceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtCompanyName, "field 'txtCompanyName' and method 'chooseCompany'");
    target.txtCompanyName = Utils.castView(view, R.id.txtCompanyName, "field 'txtCompanyName'", TextView.class);
    txtCompanyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCompany();
      }
    });
    target.txtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.txtCompanyAddress, "field 'txtCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.statusText, "field 'statusText' and method 'addCompany'");
    target.statusText = Utils.castView(view, R.id.statusText, "field 'statusText'", TextView.class);
    statusTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCompany();
      }
    });
    // titleTask has no matching field, so this view is kept only for its click listener.
    view = Utils.findRequiredView(source, R.id.titleTask, "method 'titleTask'");
    titleTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleTask();
      }
    });
  }

  /**
   * target is cleared first, so any second call fails at the null check. The fields are then set
   * to null and the listeners removed, so the views no longer call into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAttendance = null;
    target.accountFullName = null;
    target.viewCompany = null;
    target.rvTasks = null;
    target.attendanceTime = null;
    target.txtCompanyName = null;
    target.txtCompanyAddress = null;
    target.statusText = null;

    addAttendanceView.setOnClickListener(null);
    addAttendanceView = null;
    txtCompanyNameView.setOnClickListener(null);
    txtCompanyNameView = null;
    statusTextView.setOnClickListener(null);
    statusTextView = null;
    titleTaskView.setOnClickListener(null);
    titleTaskView = null;
  }
}
