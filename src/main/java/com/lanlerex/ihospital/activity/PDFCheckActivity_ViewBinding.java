/*
 * Connects PDFCheckActivity to its layout: the constructor fills the title and PDF view fields and
 * routes clicks on the back area to onViewClicked, and unbind clears all of these references.
 */
package com.lanlerex.ihospital.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;
import com.joanzapata.pdfview.PDFView;

public class PDFCheckActivity_ViewBinding<T extends PDFCheckActivity> implements Unbinder {
  protected T target;

  private View backLayout;

  public PDFCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayout = view;
    // ButterKnife's debouncing listener drops repeated clicks that follow too quickly, so finish
    // is not triggered twice by one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.pdfview = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    backLayout.setOnClickListener(null);
    backLayout = null;

    this.target = null;
  }
}
