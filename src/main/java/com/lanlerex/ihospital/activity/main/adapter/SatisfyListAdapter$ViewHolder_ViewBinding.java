/*
 * Finds the nine required text views of a reservation row by id and assigns them to the holder.
 * Two of them, check_detail and evaluate, are the views SatisfyListAdapter attaches click
 * listeners to. unbind nulls all nine and then the target. A second unbind throws
 * IllegalStateException, because the target is already null.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class SatisfyListAdapter$ViewHolder_ViewBinding<T extends SatisfyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SatisfyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the layout lacks the id or the view is not a TextView, so the layout
    // must define all nine ids.
    target.recordOrderDate = Utils.findRequiredViewAsType(source, R.id.record_orderDate, "field 'recordOrderDate'", TextView.class);
    target.recordDepartment = Utils.findRequiredViewAsType(source, R.id.record_department, "field 'recordDepartment'", TextView.class);
    target.recordHaobie = Utils.findRequiredViewAsType(source, R.id.record_haobie, "field 'recordHaobie'", TextView.class);
    target.ecordDocNameAndPosition = Utils.findRequiredViewAsType(source, R.id.ecord_docNameAndPosition, "field 'ecordDocNameAndPosition'", TextView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    // check_detail and evaluate are TextViews here too, so the click targets are plain text views.
    target.check_detail = Utils.findRequiredViewAsType(source, R.id.check_detail, "field 'check_detail'", TextView.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate, "field 'evaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound; only the references change.
    target.recordOrderDate = null;
    target.recordDepartment = null;
    target.recordHaobie = null;
    target.ecordDocNameAndPosition = null;
    target.patientName = null;
    target.num = null;
    target.cost = null;
    target.check_detail = null;
    target.evaluate = null;

    this.target = null;
  }
}
