/*
 * Butter Knife view binding for MoreFunctionActivity. The constructor finds the title view and ten
 * menu views in source, keeps each clickable view, and gives it a debouncing listener that
 * forwards the clicked view to target.onViewClicked. unbind undoes this by detaching every
 * listener and dropping every reference. It may run only once, because it nulls target at the end
 * and a second call fails the null check.
 */
package com.lanlerex.ihospital.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class MoreFunctionActivity_ViewBinding<T extends MoreFunctionActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener without
   * searching the layout again.
   */
  private View backLayoutView;
  private View paiduijiaohaoView;
  private View menzhenjiaofeiView;
  private View zhuyuanfuwuView;
  private View yuzhuyuandengjiView;
  private View wujiachaxunView;
  private View yongyaozixunView;
  private View zaixianxiaobangshouView;
  private View wifiIdentificationView;
  private View medicineDeliveryView;

  public MoreFunctionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted text names the field in that error.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    View view;
    // The view local is reused for each id in turn; the description string names the handler in
    // the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, shared across all such listeners, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    // The remaining nine views follow the same three steps; each handler is independent, so their
    // order does not change behaviour.
    view = Utils.findRequiredView(source, R.id.paiduijiaohao, "method 'onViewClicked'");
    paiduijiaohaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menzhenjiaofei, "method 'onViewClicked'");
    menzhenjiaofeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuyuanfuwu, "method 'onViewClicked'");
    zhuyuanfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuzhuyuandengji, "method 'onViewClicked'");
    yuzhuyuandengjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wujiachaxun, "method 'onViewClicked'");
    wujiachaxunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yongyaozixun, "method 'onViewClicked'");
    yongyaozixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zaixianxiaobangshou, "method 'onViewClicked'");
    zaixianxiaobangshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_identification, "method 'onViewClicked'");
    wifiIdentificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.medicine_delivery, "method 'onViewClicked'");
    medicineDeliveryView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field means later code in the activity sees null instead of a detached view.
    target.titleName = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous classes that capture target.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    paiduijiaohaoView.setOnClickListener(null);
    paiduijiaohaoView = null;
    menzhenjiaofeiView.setOnClickListener(null);
    menzhenjiaofeiView = null;
    zhuyuanfuwuView.setOnClickListener(null);
    zhuyuanfuwuView = null;
    yuzhuyuandengjiView.setOnClickListener(null);
    yuzhuyuandengjiView = null;
    wujiachaxunView.setOnClickListener(null);
    wujiachaxunView = null;
    yongyaozixunView.setOnClickListener(null);
    yongyaozixunView = null;
    zaixianxiaobangshouView.setOnClickListener(null);
    zaixianxiaobangshouView = null;
    wifiIdentificationView.setOnClickListener(null);
    wifiIdentificationView = null;
    medicineDeliveryView.setOnClickListener(null);
    medicineDeliveryView = null;

    // Nulling target last is what makes a second unbind throw.
    this.target = null;
  }
}
