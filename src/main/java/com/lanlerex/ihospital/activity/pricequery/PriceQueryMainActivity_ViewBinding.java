/*
 * Attaches a PriceQueryMainActivity to its layout. The constructor finds each view by id in source
 * and stores it in the activity field of the same name. The back row, the clear button and both
 * radio buttons each get a click listener that calls onViewClicked with the clicked view, and that
 * method switches on the view's id. unbind nulls every field, detaches the four listeners and
 * clears target, so it can run only once; a second call throws.
 */
package com.lanlerex.ihospital.activity.pricequery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class PriceQueryMainActivity_ViewBinding<T extends PriceQueryMainActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view, kept only so that unbind can remove the listeners after the
   * activity's fields are cleared.
   */
  private View backLayoutView;

  private View cancelQueryView;

  private View drugNameView;

  private View materialsNameView;

  public PriceQueryMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout has no view with this id, so a missing view
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener ignores a click that comes right after another, so rapid taps do not
    // fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_query, "field 'cancelQuery' and method 'onViewClicked'");
    target.cancelQuery = Utils.castView(view, R.id.cancel_query, "field 'cancelQuery'", ImageButton.class);
    cancelQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drug_name, "field 'drugName' and method 'onViewClicked'");
    target.drugName = Utils.castView(view, R.id.drug_name, "field 'drugName'", RadioButton.class);
    drugNameView = view;
    // Each radio button gets its own click listener, so choosing a catalog both checks the button
    // and reruns the query through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.materials_name, "field 'materialsName' and method 'onViewClicked'");
    target.materialsName = Utils.castView(view, R.id.materials_name, "field 'materialsName'", RadioButton.class);
    materialsNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tableGroup and the views below it are only looked up; they get no listener.
    target.tableGroup = Utils.findRequiredViewAsType(source, R.id.table_group, "field 'tableGroup'", RadioGroup.class);
    target.nameQuery = Utils.findRequiredViewAsType(source, R.id.name_query, "field 'nameQuery'", TextView.class);
    target.listQuery = Utils.findRequiredViewAsType(source, R.id.list_query, "field 'listQuery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check depends on target being cleared at the end of unbind, which makes a repeated
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.searchEdit = null;
    target.cancelQuery = null;
    target.drugName = null;
    target.materialsName = null;
    target.tableGroup = null;
    target.nameQuery = null;
    target.listQuery = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    cancelQueryView.setOnClickListener(null);
    cancelQueryView = null;
    drugNameView.setOnClickListener(null);
    drugNameView = null;
    materialsNameView.setOnClickListener(null);
    materialsNameView = null;

    this.target = null;
  }
}
