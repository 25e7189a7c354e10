/*
 * Finds the five required child views of a hot-doctor item by id and assigns them to the holder's
 * fields; unbind sets all five and the target back to null. Calling unbind a second time throws
 * IllegalStateException, because the target is then already null.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class HotDoctorAdapter$ViewHolder_ViewBinding<T extends HotDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup fails if the id is missing from the layout or the view has another class, so a
    // mismatch surfaces as soon as the holder is constructed.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.goDoctor = Utils.findRequiredViewAsType(source, R.id.go_doctor, "field 'goDoctor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the holder's fields are cleared here; the views themselves are left untouched.
    target.head = null;
    target.name = null;
    target.position = null;
    target.desc = null;
    target.goDoctor = null;

    this.target = null;
  }
}
