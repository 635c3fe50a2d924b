/*
 * Looks up seven views by ID in HistoryFragment's inflated layout, stores them into the fragment's
 * package-private fields, and nulls them all again on unbind. ButterKnife.bind creates this class
 * by its name, and unbind must be called at most once.
 */
package com.qualazo.neoTime.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.qualazo.neoTime.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, with a message naming
    // the field.
    target.rvLeaved = Utils.findRequiredViewAsType(source, R.id.rvLeaved, "field 'rvLeaved'", RecyclerView.class);
    target.dashboard_not_found = Utils.findRequiredViewAsType(source, R.id.dashboard_not_found, "field 'dashboard_not_found'", RelativeLayout.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
    target.txtReportKm = Utils.findRequiredViewAsType(source, R.id.txtReportKm, "field 'txtReportKm'", TextView.class);
    target.txtReportTime = Utils.findRequiredViewAsType(source, R.id.txtReportTime, "field 'txtReportTime'", TextView.class);
    target.txtTitleDate = Utils.findRequiredViewAsType(source, R.id.txtTitleDate, "field 'txtTitleDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeaved = null;
    target.dashboard_not_found = null;
    target.llReport = null;
    target.txtReportKm = null;
    target.txtReportTime = null;
    target.txtTitleDate = null;
    target.calendarView = null;
  }
}
