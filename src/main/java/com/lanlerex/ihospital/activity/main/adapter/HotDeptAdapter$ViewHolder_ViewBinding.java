/*
 * Looks up the three required child views of a hot-department item by id and stores each in the
 * matching holder field; unbind sets those fields and the target back to null. Unbind may run only
 * once, since a second call finds the target already cleared and throws IllegalStateException.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class HotDeptAdapter$ViewHolder_ViewBinding<T extends HotDeptAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotDeptAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view is not of the given class,
    // so a layout mismatch shows up as soon as the holder is built.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.goDept = Utils.findRequiredViewAsType(source, R.id.go_dept, "field 'goDept'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageIcon = null;
    target.name = null;
    target.goDept = null;

    this.target = null;
  }
}
