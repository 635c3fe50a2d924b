/*
 * Connects AddCompanyActivity's annotated fields and click handlers to its views, and later
 * disconnects them. The constructor looks up each view by id and assigns it to the activity. It
 * also installs debouncing click listeners that call getlockData, etCheckWifi and getLocation.
 * unbind clears all of this and may run only once per binding.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCompanyActivity_ViewBinding implements Unbinder {
  private AddCompanyActivity target;

  private View checklockDataView;
  private View llCheckWifiView;
  private View llLocationView;

  public AddCompanyActivity_ViewBinding(AddCompanyActivity target) {
    // With no root view given, the activity's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddCompanyActivity_ViewBinding(final AddCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // description names the field in that error.
    target.etCompanyCode = Utils.findRequiredViewAsType(source, R.id.etCompanyCode, "field 'etCompanyCode'", TextView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'etCompany'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'etLocation'", TextView.class);
    target.etSSID = Utils.findRequiredViewAsType(source, R.id.etSSID, "field 'etSSID'", TextView.class);
    target.etAllowCheckinBefore = Utils.findRequiredViewAsType(source, R.id.etAllowCheckinBefore, "field 'etAllowCheckinBefore'", TextView.class);
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.etStartTime, "field 'etStartTime'", TextView.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.etEndTime, "field 'etEndTime'", TextView.class);
    target.etBreakTime = Utils.findRequiredViewAsType(source, R.id.etBreakTime, "field 'etBreakTime'", TextView.class);
    target.etBreakValue = Utils.findRequiredViewAsType(source, R.id.etBreakValue, "field 'etBreakValue'", TextView.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", TextView.class);
    target.etCheckWifi = Utils.findRequiredViewAsType(source, R.id.etCheckWifi, "field 'etCheckWifi'", TextView.class);
    target.etEmailReport = Utils.findRequiredViewAsType(source, R.id.etEmailReport, "field 'etEmailReport'", TextView.class);
    target.etLockId = Utils.findRequiredViewAsType(source, R.id.etLockId, "field 'etLockId'", TextView.class);
    // checklockData is both a field and a click target, so one lookup serves both. The view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.checklockData, "field 'checklockData' and method 'getlockData'");
    target.checklockData = Utils.castView(view, R.id.checklockData, "field 'checklockData'", TextView.class);
    checklockDataView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getlockData();
      }
    });
    // This view and the next are only click targets and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.llCheckWifi, "method 'etCheckWifi'");
    llCheckWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etCheckWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLocation, "method 'getLocation'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLocation();
      }
    });
  }

  @Override
  public void unbind() {
    AddCompanyActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyCode = null;
    target.etCompany = null;
    target.etAddress = null;
    target.etLocation = null;
    target.etSSID = null;
    target.etAllowCheckinBefore = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.etBreakTime = null;
    target.etBreakValue = null;
    target.etStatus = null;
    target.etCheckWifi = null;
    target.etEmailReport = null;
    target.etLockId = null;
    target.checklockData = null;

    // The listeners are removed so the views can no longer call into the activity after unbinding.
    checklockDataView.setOnClickListener(null);
    checklockDataView = null;
    llCheckWifiView.setOnClickListener(null);
    llCheckWifiView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
