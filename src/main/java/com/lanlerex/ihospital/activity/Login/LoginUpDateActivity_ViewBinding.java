/*
 * Wires the three icon views of LoginUpDateActivity: for each id it finds the required view,
 * stores it as an ImageView in the target's field, and sets a ButterKnife
 * DebouncingOnClickListener that calls target.onViewClicked. It keeps its own reference to each
 * view so unbind can detach the listeners and clear the target's fields.
 */
package com.lanlerex.ihospital.activity.Login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class LoginUpDateActivity_ViewBinding<T extends LoginUpDateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target field so unbind can still remove the listener after the field
   * is nulled.
   */
  private View clearPhoneView;

  private View clearPwdView;

  private View showPwdView;

  public LoginUpDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhone' and method 'onViewClicked'");
    target.clearPhone = Utils.castView(view, R.id.clear_phone, "field 'clearPhone'", ImageView.class);
    clearPhoneView = view;
    // All three icons forward to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'clearPwd' and method 'onViewClicked'");
    target.clearPwd = Utils.castView(view, R.id.clear_pwd, "field 'clearPwd'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'showPwd' and method 'onViewClicked'");
    target.showPwd = Utils.castView(view, R.id.show_pwd, "field 'showPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clearPhone = null;
    target.clearPwd = null;
    target.showPwd = null;

    // Listeners are removed so the views no longer hold references to the activity.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;

    this.target = null;
  }
}
