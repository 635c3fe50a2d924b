/*
 * Looks up the thirteen text views of a MemberDetailActivity from its layout into the activity's
 * fields, and sets them back to null on unbind. A binding may be unbound only once; a second call
 * throws and leaves the fields as they are.
 */
package com.qualazo.neoTime;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // The one-argument form takes the window's decor view as the root, so any view in the
    // activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view is not a TextView, naming
    // the field from the quoted text. A failure part-way leaves the earlier fields already set.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'tvFullname'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tvQualification, "field 'tvQualification'", TextView.class);
    target.tvCertificates = Utils.findRequiredViewAsType(source, R.id.tvCertificates, "field 'tvCertificates'", TextView.class);
    target.tvLanguages = Utils.findRequiredViewAsType(source, R.id.tvLanguages, "field 'tvLanguages'", TextView.class);
    target.tvComputerSkill = Utils.findRequiredViewAsType(source, R.id.tvComputerSkill, "field 'tvComputerSkill'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above and throw.
    this.target = null;

    // After this point the activity must not touch these fields, because they are all null.
    target.tvUsername = null;
    target.tvFullname = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvPosition = null;
    target.tvStatus = null;
    target.tvQualification = null;
    target.tvCertificates = null;
    target.tvLanguages = null;
    target.tvComputerSkill = null;
    target.tvBirthday = null;
    target.tvType = null;
  }
}
