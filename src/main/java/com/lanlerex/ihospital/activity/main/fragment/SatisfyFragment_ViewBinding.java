/*
 * Links SatisfyFragment's two view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing or has the
 * wrong type.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.widget.xListView.XListView;

public class SatisfyFragment_ViewBinding<T extends SatisfyFragment> implements Unbinder {
  protected T target;

  public SatisfyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xListView = Utils.findRequiredViewAsType(source, R.id.satisfy_list, "field 'xListView'", XListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;
    target.noData = null;

    this.target = null;
  }
}
