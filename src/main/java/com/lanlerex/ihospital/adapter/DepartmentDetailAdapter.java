/*
 * Shows a department's information as titled sections, one per item, with each HTML value
 * converted to plain text. setItems must be called before the list draws. A section whose
 * converted value is empty hides both its title and body, and the section named in the check below
 * shows its title with an empty body.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.helper.HtmlUtil;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DepartmentDeailEntity;

import java.util.ArrayList;

public class DepartmentDetailAdapter extends BaseAdapter {
	private Context context;
	public DepartmentDetailAdapter(Context context) {
		this.context = context;
	}
  
	private ArrayList<DepartmentDeailEntity.Item> items;


	public void setItems(ArrayList<DepartmentDeailEntity.Item> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Both branches return the size, so a null list throws.
		return items.size() == 0 ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DepartmentViewHolder holder;
		if (convertView == null) {
			holder = new DepartmentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.department_deail_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.department_deail_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.department_deail_content);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag();
		}

		final DepartmentDeailEntity.Item item = items.get(position);


		// The check uses the converted text, so a value that converts to empty text hides the
		// row's views.
		if (TextUtils.isEmpty(HtmlUtil.toText(item.getValue()))) {
			holder.nameText.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);

		} else {

			// Visibility is set back explicitly because a recycled row may have been hidden for an
			// earlier item.
			holder.nameText.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);

			// A null title leaves a recycled row's earlier title in place.
			if (item.getNameZh() != null) {
				holder.nameText.setText(item.getNameZh());
			}
			//去掉html标签，学科带头人介绍不显示value
			if (item.getValue() != null && !"学科带头人介绍".equals(item.getNameZh())) {
				// Any literal "&nbsp;" still present after conversion is removed.
				holder.contentText.setText(HtmlUtil.toText(item.getValue()).replaceAll("&nbsp;",""));
			} else {
				// Clearing the text stops a recycled row from showing another section's body.
				holder.contentText.setText("");
			}
		}

		Logger.logMessage(item.toString());
		return convertView;
	}

	private class DepartmentViewHolder {
		private TextView nameText;
		private TextView contentText;
	}
}
