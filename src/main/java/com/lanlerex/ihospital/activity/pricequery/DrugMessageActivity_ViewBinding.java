/*
 * Connects a DrugMessageActivity to its layout. The constructor looks up each view by id in source
 * and stores it in the activity field of the same name, and it makes a click on the back row call
 * onViewClicked. unbind reverses all of this. A binding can be released only once: unbind clears
 * target, and a second call throws.
 */
package com.lanlerex.ihospital.activity.pricequery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class DrugMessageActivity_ViewBinding<T extends DrugMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back row after the activity's field
   * has been cleared.
   */
  private View backLayoutView;

  public DrugMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws with the quoted description if the layout has no view with this id, so a
    // renamed or missing id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.shapeType = Utils.findRequiredViewAsType(source, R.id.shape_type, "field 'shapeType'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.madeAddress = Utils.findRequiredViewAsType(source, R.id.made_address, "field 'madeAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleName = null;
    target.name = null;
    target.unit = null;
    target.type = null;
    target.price = null;
    target.shapeType = null;
    target.company = null;
    target.level = null;
    target.madeAddress = null;

    // Removing the listener means the view no longer holds the activity through the anonymous
    // listener class.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
