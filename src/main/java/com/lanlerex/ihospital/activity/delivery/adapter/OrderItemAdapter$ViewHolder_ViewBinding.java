/*
 * Connects the seven views of an order row to an OrderItemAdapter.ViewHolder: the constructor
 * finds each view in the row by id, casts it to the field's type and assigns it, and unbind sets
 * them all back to null. ButterKnife.bind in the holder's constructor creates this object, and the
 * target reference it keeps is what makes a second unbind fail.
 */
package com.lanlerex.ihospital.activity.delivery.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class OrderItemAdapter$ViewHolder_ViewBinding<T extends OrderItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OrderItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the field's name in the
    // message, so a holder cannot be built from a mismatched layout.
    target.chooseOrderItem = Utils.findRequiredViewAsType(source, R.id.choose_order_item, "field 'chooseOrderItem'", CheckBox.class);
    target.idOrderItem = Utils.findRequiredViewAsType(source, R.id.id_order_item, "field 'idOrderItem'", TextView.class);
    target.typeOrderItem = Utils.findRequiredViewAsType(source, R.id.type_order_item, "field 'typeOrderItem'", TextView.class);
    target.depnameOrderItem = Utils.findRequiredViewAsType(source, R.id.depname_order_item, "field 'depnameOrderItem'", TextView.class);
    target.pnameOrderItem = Utils.findRequiredViewAsType(source, R.id.pname_order_item, "field 'pnameOrderItem'", TextView.class);
    target.timeOrderItem = Utils.findRequiredViewAsType(source, R.id.time_order_item, "field 'timeOrderItem'", TextView.class);
    target.detialOrderItem = Utils.findRequiredViewAsType(source, R.id.detial_order_item, "field 'detialOrderItem'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseOrderItem = null;
    target.idOrderItem = null;
    target.typeOrderItem = null;
    target.depnameOrderItem = null;
    target.pnameOrderItem = null;
    target.timeOrderItem = null;
    target.detialOrderItem = null;

    this.target = null;
  }
}
