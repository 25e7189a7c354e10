/*
 * Attaches the seven views of a send-address row to a SendAddressItemAdapter.ViewHolder: each is
 * found by id in the inflated row and cast to its field type, and unbind clears every field and
 * the target so that a later call throws. ButterKnife.bind in the holder's constructor builds this
 * object.
 */
package com.lanlerex.ihospital.activity.delivery.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class SendAddressItemAdapter$ViewHolder_ViewBinding<T extends SendAddressItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SendAddressItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sendCheck = Utils.findRequiredViewAsType(source, R.id.send_check, "field 'sendCheck'", ImageView.class);
    // Name and phone must be CheckedTextViews because the adapter sets their checked state to mark
    // the selected row; a different view type in the layout makes this lookup throw.
    target.sendName = Utils.findRequiredViewAsType(source, R.id.send_name, "field 'sendName'", CheckedTextView.class);
    target.sendPhone = Utils.findRequiredViewAsType(source, R.id.send_phone, "field 'sendPhone'", CheckedTextView.class);
    target.sendDefalut = Utils.findRequiredViewAsType(source, R.id.send_defalut, "field 'sendDefalut'", TextView.class);
    target.sendAddress = Utils.findRequiredViewAsType(source, R.id.send_address, "field 'sendAddress'", CheckedTextView.class);
    target.sendEdit = Utils.findRequiredViewAsType(source, R.id.send_edit, "field 'sendEdit'", ImageView.class);
    target.sendChooseLin = Utils.findRequiredViewAsType(source, R.id.send_choose_lin, "field 'sendChooseLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendCheck = null;
    target.sendName = null;
    target.sendPhone = null;
    target.sendDefalut = null;
    target.sendAddress = null;
    target.sendEdit = null;
    target.sendChooseLin = null;

    this.target = null;
  }
}
