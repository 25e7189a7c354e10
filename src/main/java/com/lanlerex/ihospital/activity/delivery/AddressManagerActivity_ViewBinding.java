/*
 * Binds AddressManagerActivity's layout views into its fields and sends clicks on the back layout
 * and the add-address button to the activity's onViewClicked(View). The constructor looks up each
 * view in the source tree, so it needs the layout already inflated. unbind reverses the binding by
 * clearing the fields and the listeners, and it may run only once.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the back layout's click listener.
   */
  private View backView;

  private View addAddressView;

  public AddressManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent. castView throws when the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.addressItemList = Utils.findRequiredViewAsType(source, R.id.address_item_list, "field 'addressItemList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'onViewClicked'");
    target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataLis = Utils.findRequiredViewAsType(source, R.id.no_data_lis, "field 'noDataLis'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleName = null;
    target.addressItemList = null;
    target.addAddress = null;
    target.noDataLis = null;

    // Removing the listeners drops the references they hold to the activity.
    backView.setOnClickListener(null);
    backView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.target = null;
  }
}
