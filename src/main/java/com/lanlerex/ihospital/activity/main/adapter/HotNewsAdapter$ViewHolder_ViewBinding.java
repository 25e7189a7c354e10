/*
 * Looks up the five required child views of a hot-news item by id and assigns them to the holder's
 * fields, including the go_news click area; unbind nulls every one of them and then the target. A
 * second unbind throws IllegalStateException, because the target is already cleared.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class HotNewsAdapter$ViewHolder_ViewBinding<T extends HotNewsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotNewsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes the lookup fail when the holder is
    // created, so layout and holder must stay in step.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.go_news = Utils.findRequiredViewAsType(source, R.id.go_news, "field 'go_news'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the holder's references to the row views.
    target.head = null;
    target.title = null;
    target.date = null;
    target.desc = null;
    target.go_news = null;

    this.target = null;
  }
}
