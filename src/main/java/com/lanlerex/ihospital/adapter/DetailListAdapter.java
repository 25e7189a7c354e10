/*
 * Shows the trade lines of one prescription as rows of drug name, unit price, quantity and line
 * total, all read as text from each line's outpatient record. DemandsNoteTwoAdapter creates one of
 * these for each prescription row and passes in its trade list; a null list gives no rows.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.DemandsNoteTwoEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DetailListAdapter extends BaseAdapter {
	private ArrayList<DemandsNoteTwoEntity.Items> items;
	private Context context;
	public DetailListAdapter(Context context) {
		this.context = context;
	}
	public void setItems (ArrayList<DemandsNoteTwoEntity.Items> items){
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		final DetailItemViewHolder holder;
		if (convertView == null) {
			holder = new DetailItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_list_item, null);
			holder.drugName = (TextView) convertView.findViewById(R.id.drug_name);
			holder.unitPriceText = (TextView) convertView.findViewById(R.id.drug_unit_price);
			holder.numText = (TextView) convertView.findViewById(R.id.drug_num);
			holder.moneyText = (TextView) convertView.findViewById(R.id.drug_money);
			convertView.setTag(holder);
		} else {
			holder = (DetailItemViewHolder) convertView.getTag();
		}
		DemandsNoteTwoEntity.Items item = items.get(position);
		holder.drugName.setText(item.getOutpatient_record().getTicketContent());

		String unitPrice = item.getOutpatient_record().getChargePrice();
		// The dot is escaped because split takes a regular expression.
		String[] parts = unitPrice.split("\\.");
		//小数超过3位时四舍五入保留3位
		if (parts.length > 1) {
			// More than three decimals are rounded half-up to three, so "1.23456" becomes "1.235";
			// "1.2" and "5" are shown unchanged.
			if (parts[1].length() > 3) {
				holder.unitPriceText.setText(new BigDecimal(unitPrice).setScale(3, BigDecimal.ROUND_HALF_UP).toString());
			} else {
				holder.unitPriceText.setText(unitPrice);
			}
		} else {
			holder.unitPriceText.setText(unitPrice);
		}
		// A getCaoyao_Fu value of "0" shows the quantity alone; any other value shows quantity x
		// value, so "3" and "2" give "3x2". A null value throws.
		if (item.getOutpatient_record().getCaoyao_Fu().equals("0")) {
			holder.numText.setText(item.getOutpatient_record().getChargeAmount());
		} else {
			holder.numText.setText(item.getOutpatient_record().getChargeAmount() +"x"+ item.getOutpatient_record().getCaoyao_Fu());
		}
		// The line total is shown as given, with no rounding.
		holder.moneyText.setText(item.getCharge_price());
		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip the lookups.
	 */
	public class DetailItemViewHolder {

		private TextView drugName;
		private TextView unitPriceText;
		private TextView numText;
		private TextView moneyText;
	}
}
