/*
 * Wires the views of one address row into an AddressItemAdapter.MyViewHolder: the constructor
 * looks up six views in the inflated row by id and stores them in the holder's fields, and unbind
 * later clears them so the holder drops its view references. ButterKnife.bind in the holder's
 * constructor creates this object, and unbind may run only once because it nulls the target it
 * checks.
 */
package com.lanlerex.ihospital.activity.delivery.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class AddressItemAdapter$MyViewHolder_ViewBinding<T extends AddressItemAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public AddressItemAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has another type, so layout and field types must stay in step.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.checkboxAddressItem = Utils.findRequiredViewAsType(source, R.id.checkbox_address_item, "field 'checkboxAddressItem'", AppCompatCheckBox.class);
    target.changeItem = Utils.findRequiredViewAsType(source, R.id.change_item, "field 'changeItem'", TextView.class);
    target.deleteItem = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'deleteItem'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.phone = null;
    target.address = null;
    target.checkboxAddressItem = null;
    target.changeItem = null;
    target.deleteItem = null;

    this.target = null;
  }
}
