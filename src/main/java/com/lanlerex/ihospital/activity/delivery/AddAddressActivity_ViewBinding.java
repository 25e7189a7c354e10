/*
 * Fills the view fields of AddAddressActivity from a root view and sends clicks on the back,
 * address, commit and delete views to its onViewClicked. The constructor looks up each required
 * view by id, casts it to the field type and keeps the four clickable views so that unbind can
 * remove their listeners later. unbind clears every field and listener and may run only once.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  /**
   * Held so unbind can clear its fields; it is set to null at the end of unbind.
   */
  protected T target;

  /**
   * The clickable views are kept so their listeners can be removed in unbind.
   */
  private View backLayoutView;
  private View addressView;
  private View commitView;
  private View deleteView;

  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text ends up in the exception message if the view with this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops a second click that follows too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    deleteView = view;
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
    // A null target means unbind already ran; a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleName = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.detailAddress = null;
    target.commit = null;
    target.delete = null;

    // Removing the listeners drops the views' hold on the activity through the click callbacks.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
