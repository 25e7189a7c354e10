/*
 * Connects EvaluatedActivity's annotated fields to views found by id in the given source view, and
 * routes back_layout clicks to onViewClicked through a debouncing listener. unbind nulls every
 * field and detaches the listener, and may be called only once.
 */
package com.lanlerex.ihospital.activity.Treat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.view.MyRatingBar;

public class EvaluatedActivity_ViewBinding<T extends EvaluatedActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's field is cleared.
   */
  private View backLayoutView;

  public EvaluatedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", MyRatingBar.class);
    target.satisfyLevel = Utils.findRequiredViewAsType(source, R.id.satisfy_level, "field 'satisfyLevel'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.adviseContent = Utils.findRequiredViewAsType(source, R.id.advise_content, "field 'adviseContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleName = null;
    target.star = null;
    target.satisfyLevel = null;
    target.status = null;
    target.adviseContent = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
