/*
 * Assigns AttendanceDetailActivity's annotated view fields by looking each id up under a source
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as the source. unbind may run once, after which the activity's view fields are null.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AttendanceDetailActivity_ViewBinding implements Unbinder {
  private AttendanceDetailActivity target;

  /**
   * The decor view holds the content view only after setContentView, so binding must come after
   * it.
   */
  public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view has
    // another type; the quoted field name goes into that message.
    target.txtInHour = Utils.findRequiredViewAsType(source, R.id.txtInHour, "field 'txtInHour'", TextView.class);
    target.SSIDIn = Utils.findRequiredViewAsType(source, R.id.SSIDIn, "field 'SSIDIn'", TextView.class);
    target.deviceInforIN = Utils.findRequiredViewAsType(source, R.id.deviceInforIN, "field 'deviceInforIN'", TextView.class);
    target.txtHourValue = Utils.findRequiredViewAsType(source, R.id.txtHourValue, "field 'txtHourValue'", TextView.class);
    target.remarkOut = Utils.findRequiredViewAsType(source, R.id.remarkOut, "field 'remarkOut'", TextView.class);
    target.deviceInforOut = Utils.findRequiredViewAsType(source, R.id.deviceInforOut, "field 'deviceInforOut'", TextView.class);
    target.SSIDOut = Utils.findRequiredViewAsType(source, R.id.SSIDOut, "field 'SSIDOut'", TextView.class);
    target.txtHourOut = Utils.findRequiredViewAsType(source, R.id.txtHourOut, "field 'txtHourOut'", TextView.class);
    target.remarkIn = Utils.findRequiredViewAsType(source, R.id.remarkIn, "field 'remarkIn'", TextView.class);
    target.rvAttendance = Utils.findRequiredViewAsType(source, R.id.rvAttendance, "field 'rvAttendance'", RecyclerView.class);
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInHour = null;
    target.SSIDIn = null;
    target.deviceInforIN = null;
    target.txtHourValue = null;
    target.remarkOut = null;
    target.deviceInforOut = null;
    target.SSIDOut = null;
    target.txtHourOut = null;
    target.remarkIn = null;
    target.rvAttendance = null;
    target.llDetails = null;
  }
}
