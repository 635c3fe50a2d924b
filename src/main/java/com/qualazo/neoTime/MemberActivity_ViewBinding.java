/*
 * Binds a MemberActivity's list and not-found panel from its layout and clears both on unbind;
 * unbind throws if it is called a second time.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has another type.
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rvMember, "field 'rvMember'", RecyclerView.class);
    target.dashboard_not_found = Utils.findRequiredViewAsType(source, R.id.dashboard_not_found, "field 'dashboard_not_found'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMember = null;
    target.dashboard_not_found = null;
  }
}
