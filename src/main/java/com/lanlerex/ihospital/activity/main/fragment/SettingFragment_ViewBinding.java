/*
 * Binds SettingFragment's five display fields and attaches a debouncing click listener to eight
 * menu views, all of which call onViewClicked with the clicked view. Each menu view is kept in its
 * own field so that unbind can remove its listener. findRequiredView and findRequiredViewAsType
 * throw if an id is missing from the layout or has the wrong type. unbind undoes all of this and
 * nulls target, so it can run only once per binding.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  private View goUserMessageView;
  private View guardianView;
  private View favouritesView;
  private View recordView;
  private View addressSettingView;
  private View changePhoneView;
  private View changePasswordView;
  private View logoutView;

  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headSetting = Utils.findRequiredViewAsType(source, R.id.head_setting, "field 'headSetting'", ImageView.class);
    target.nameSetting = Utils.findRequiredViewAsType(source, R.id.name_setting, "field 'nameSetting'", TextView.class);
    target.phoneSetting = Utils.findRequiredViewAsType(source, R.id.phone_setting, "field 'phoneSetting'", TextView.class);
    target.barCode = Utils.findRequiredViewAsType(source, R.id.bar_code, "field 'barCode'", ImageView.class);
    target.barCodeNumber = Utils.findRequiredViewAsType(source, R.id.bar_code_number, "field 'barCodeNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_user_message, "method 'onViewClicked'");
    goUserMessageView = view;
    // ButterKnife's DebouncingOnClickListener blocks any further debounced click until the main
    // thread has handled this one, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The listeners pass the clicked view on, so onViewClicked tells the entries apart by view id,
    // not by which listener fired.
    view = Utils.findRequiredView(source, R.id.jiuzhengren, "method 'onViewClicked'");
    guardianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wodeshoucang, "method 'onViewClicked'");
    favouritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guahaojilu, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_setting, "method 'onViewClicked'");
    addressSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'onViewClicked'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'onViewClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The logout entry has the same debouncing, so a fast double tap builds only one confirmation
    // dialog.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields makes any use after unbind fail with an exception rather than touch views
    // that are no longer shown.
    target.headSetting = null;
    target.nameSetting = null;
    target.phoneSetting = null;
    target.barCode = null;
    target.barCodeNumber = null;

    // Each anonymous listener captures target, so removing them lets the views stop referring to
    // the fragment once it is unbound.
    goUserMessageView.setOnClickListener(null);
    goUserMessageView = null;
    guardianView.setOnClickListener(null);
    guardianView = null;
    favouritesView.setOnClickListener(null);
    favouritesView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    addressSettingView.setOnClickListener(null);
    addressSettingView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // Cleared last, after all listeners are removed. A second unbind call then fails with the
    // IllegalStateException above.
    this.target = null;
  }
}
