/*
 * Binds OrderActivity's views into its fields and attaches debounced click listeners to the back
 * layout, the select-all row and the commit view. Because choose_ln carries two click handlers,
 * its single listener calls onViewClicked(View) and then onViewClicked(). commit_tv gets a
 * listener but no field. unbind clears every field and listener, and a second call throws.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  private View backView;

  /**
   * Holds choose_ln so unbind can remove its listener.
   */
  private View chooseView;

  /**
   * commit_tv is kept only here, because the activity has no field for it.
   */
  private View commitView;

  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tableGroup = Utils.findRequiredViewAsType(source, R.id.table_group, "field 'tableGroup'", RadioGroup.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.chooseIv = Utils.findRequiredViewAsType(source, R.id.choose_iv, "field 'chooseIv'", CheckBox.class);
    // The description names the method twice because two handlers are bound to choose_ln.
    view = Utils.findRequiredView(source, R.id.choose_ln, "field 'chooseLn', method 'onViewClicked', and method 'onViewClicked'");
    target.chooseLn = Utils.castView(view, R.id.choose_ln, "field 'chooseLn'", LinearLayout.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This order means the checkbox is toggled by onViewClicked(View) before the no-argument
        // handler runs.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.dataLis = Utils.findRequiredViewAsType(source, R.id.data_lis, "field 'dataLis'", LinearLayout.class);
    target.noDataLis = Utils.findRequiredViewAsType(source, R.id.no_data_lis, "field 'noDataLis'", LinearLayout.class);
    // Only a listener is needed here, so the view is neither cast nor stored on the target.
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleName = null;
    target.tableGroup = null;
    target.list = null;
    target.refreshLayout = null;
    target.chooseIv = null;
    target.chooseLn = null;
    target.dataLis = null;
    target.noDataLis = null;

    // Clearing the listeners drops the references they hold to the activity.
    backView.setOnClickListener(null);
    backView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
