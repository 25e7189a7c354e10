/*
 * Wires a MaterialMessageActivity to its layout. The constructor finds each view by id in source
 * and assigns it to the activity field of the same name, and a click on the back row calls
 * onViewClicked. unbind undoes all of this. After unbind the binding is spent, and calling it
 * again throws IllegalStateException.
 */
package com.lanlerex.ihospital.activity.pricequery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class MaterialMessageActivity_ViewBinding<T extends MaterialMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener it installed.
   */
  private View backLayoutView;

  public MaterialMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks this id, so the failure shows up at
    // bind time.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // Clicks that arrive in quick succession are collapsed, so a double tap finishes the activity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.basis = Utils.findRequiredViewAsType(source, R.id.basis, "field 'basis'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleName = null;
    target.name = null;
    target.id = null;
    target.unit = null;
    target.price = null;
    target.basis = null;
    target.company = null;
    target.content = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    // Clearing target last marks the binding as released, which the null check at the top of
    // unbind relies on.
    this.target = null;
  }
}
