/*
 * Connects a UserMessageActivity to its layout for ButterKnife. The constructor looks up each
 * annotated view by id in the given source view, casts it to TextView, and attaches a debouncing
 * click listener to back_layout that calls onViewClicked. unbind reverses this by clearing the
 * fields and the listener, and may be called only once per binding.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class UserMessageActivity_ViewBinding<T extends UserMessageActivity> implements Unbinder {
	protected T target;

	private View backLayoutView;

	public UserMessageActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view is not a TextView; the
		// quoted text names the field in that error.
		target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
		target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
		target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
		target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
		// Kept so that unbind can later remove the listener from this same view.
		backLayoutView = view;
		// DebouncingOnClickListener drops repeated clicks until it re-enables itself, so a fast
		// double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws, so each binding can be unbound
		// exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleName = null;
		target.tvName = null;
		target.tvType = null;
		target.tvNum = null;
		target.tvSex = null;
		target.tvData = null;
		target.tvPhoneNum = null;

		backLayoutView.setOnClickListener(null);
		backLayoutView = null;

		this.target = null;
	}
}
