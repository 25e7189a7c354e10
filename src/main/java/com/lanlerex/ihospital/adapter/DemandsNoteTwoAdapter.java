/*
 * Lists the prescriptions of one payment note. Each row has a checkbox, ticket type, number and
 * price, and a collapsible nested list of trade lines. setData must run first: it stores the
 * prescriptions and the parent note and marks every row unselected. Ticking a box updates the
 * shared selection map, sums the selected prices, compares the sum with the parent note's total,
 * reports both through SelectionCallback and then rebuilds selectedTradeIds. In read-only mode the
 * checkboxes are hidden.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DemandsNoteEntity;
import com.lanlerex.ihospital.model.DemandsNoteTwoEntity;
import com.lanlerex.ihospital.util.MoneyFormat;

import java.util.HashMap;
import java.util.Map;

public class DemandsNoteTwoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so every instance shares one map, and each constructor call replaces it with an
	 * empty one; keys are row positions.
	 */
	private static HashMap<Integer, Boolean> selectionMap;
	
	private DemandsNoteTwoEntity data;
	private DemandsNoteEntity.Datas parentDatas;
	private boolean detailExpanded;
	private double totalPrice;
	/**
	 * Comma-joined trade ids of the selected prescriptions, rebuilt only when a checkbox changes.
	 */
	public String selectedTradeIds;
	SelectionCallback listener;

    private boolean readOnly;   // true 不显示选择框
	public DemandsNoteTwoAdapter(Context context, boolean readOnly) {
		this.context = context;
		this.readOnly = readOnly;
		selectionMap = new HashMap<>();
	}
	public void setData(DemandsNoteTwoEntity data, DemandsNoteEntity.Datas datas) {
		this.data = data;
		this.parentDatas = datas;
		initSelection();
	}
	/**
	 * Gives every position an entry, because getView unboxes the stored flag and would throw on a
	 * missing key.
	 */
	private void initSelection() {
		if (data.getData().getDatas() != null) {

			for (int i = 0; i < data.getData().getDatas().size(); i++) {
				getSelectionMap().put(i, false);
			}
		}
	}
	public static HashMap<Integer, Boolean> getSelectionMap() {
		return selectionMap;
	}
	@Override
	public int getCount() {
		return data.getData().getDatas() == null ? 0 : data.getData().getDatas().size();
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
		final DemandsNoteTwoViewHolder holder;
		if (convertView == null) {
			holder = new DemandsNoteTwoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.demands_note_two_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_note_two_select);
			holder.receiptType = (TextView) convertView.findViewById(R.id.receipt_type);
			holder.numberText = (TextView) convertView.findViewById(R.id.numbering);
			holder.priceText = (TextView) convertView.findViewById(R.id.prescription_money);
			holder.detailButton = (TextView)convertView.findViewById(R.id.detail_btn);
			holder.detailContent =(LinearLayout)convertView.findViewById(R.id.detail_content);
			holder.detailList = (ListView) convertView.findViewById(R.id.detail_listview);
			convertView.setTag(holder);
		} else {
			holder = (DemandsNoteTwoViewHolder) convertView.getTag();
		}
		if (readOnly) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
        // Prescriptions are looked up by position from the list that setData stored.
        DemandsNoteTwoEntity.Item item = data.getData().getDatas().get(position);
		// The first trade line, when there is one, supplies the ticket type.
		if (item.getTrade().size() > 0 && item.getTrade().get(0) != null) {
			holder.receiptType.setText(item.getTrade().get(0).getTicketType());
		}
		holder.numberText.setText(item.getTicketID());
		holder.priceText.setText("¥"+item.getTotal_price());
		// An empty subtotal is skipped. The field is only written to the log below.
		if (!item.getTotal_price().equals("")) {
			totalPrice+=Double.parseDouble(item.getTotal_price());
		}
		Log.e("处方总价总价:",totalPrice+"");
		holder.checkBox.setTag(position);

		// Unboxes the stored flag; initSelection guarantees an entry for each position.
		holder.checkBox.setChecked(getSelectionMap().get(position));
		// A fresh nested adapter is made on every bind and fed this prescription's trade lines.
		DetailListAdapter detailListAdapter = new DetailListAdapter(context);
		detailListAdapter.setItems(item.getTrade());

		Log.e("列表" , item.getTrade().toString());
		holder.detailList.setAdapter(detailListAdapter);
		// Captured so the click handler can find this row's panel and button.
		final View row = convertView;
		holder.detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// detailExpanded is one flag for the whole adapter, so a tap flips it from
				// whatever state any row last left it in.
				detailExpanded = !detailExpanded;
				LinearLayout detailLayout =(LinearLayout)row.findViewById(R.id.detail_content);
				detailLayout.setVisibility(detailExpanded? View.VISIBLE : View.GONE);
				TextView detailButton = (TextView)row.findViewById(R.id.detail_btn);
				setDetailArrow(detailButton, detailExpanded);
			}
		});

		// A new listener is attached on each bind; it reads the row position from the checkbox tag
		// set above.
		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener());
		return convertView;
	}
	/**
	 * Turns the parent's total into text with String.valueOf(float) and compares it with the
	 * formatted selected total, so the two strings must match character for character to count as
	 * the same.
	 */
	private boolean isPriceMatched() {
		float parentPrice = Float.parseFloat(parentDatas.getTotal_price());
		Logger.logError("一级页面的价格"+parentPrice+"二级页面的价格"+getTotalPriceText());

		if (String.valueOf(parentPrice).equals(getTotalPriceText())) {
			Logger.logError("这里执行了码？");
			return true;
		} else {
			return false;
		}
	}
	private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int position = (Integer) buttonView.getTag();
			selectionMap.put(position, isChecked);
			notifySelectionChanged();
			// The callback has already run by this point, so a listener that reads
			// selectedTradeIds inside onSelectionChanged still sees the previous value.
			selectedTradeIds = buildSelectedIds();
			Logger.logError("=================" + selectedTradeIds);
		}
	}

	/**
	 * Walks the prescriptions in position order and appends each trade id of a selected one
	 * followed by a comma, then drops the last comma. Selected rows with ids 7, 8 and 9 give
	 * "7,8,9"; with nothing selected the result is an empty string.
	 */
	private String buildSelectedIds() {
		String trade_ids = "";
		for (int i = 0; i < data.getData().getDatas().size(); i++) {
			DemandsNoteTwoEntity.Item item = data.getData().getDatas().get(i);

			//Checked: 如果 item position 被选中
			if (selectionMap.get(i) != null && selectionMap.get(i)) {
				for (int j = 0; j < item.getTrade().size(); j++) {
					//拼装缴费的id
					trade_ids += item.getTrade().get(j).getTrade_id() + ",";
				}
			}
		}
		if (!trade_ids.equals("")) {
			//去掉最后一个逗号
			trade_ids = trade_ids.substring(0, trade_ids.lastIndexOf(","));
		}
		return trade_ids;
	}
	/**
	 * Reports to the listener first and then redraws the list.
	 */
	private void notifySelectionChanged() {
		if (listener != null) {
			listener.onSelectionChanged("outpatient", getTotalPriceText(), isPriceMatched());
		}
		notifyDataSetChanged();
	}

	public void setListener(SelectionCallback listener) {
		this.listener = listener;
	}

	/**
	 * Adds up the subtotals of the selected entries as float values, treating an empty subtotal as
	 * zero, and returns the sum formatted by MoneyFormat.
	 */
	private String getTotalPriceText() {
		float price = 0;
		//遍历选中的项
		for (Map.Entry<Integer, Boolean> entry : selectionMap.entrySet()) {

			if (entry.getValue()) {
				DemandsNoteTwoEntity.Item item= data.getData().getDatas().get(entry.getKey());

				//小计: 可能空，则转0
				if(item.getTotal_price().equals("") && item.getTotal_price().equals("")){
					price += Float.parseFloat("0.00");
				}else{
					price += Float.parseFloat(item.getTotal_price());
				}
			}
		}

		String str=MoneyFormat.formatMoney(price);
		Logger.logError("总价格是"+str);


		return str;
	}

	/**
	 * Shows the up arrow when expanded and the down arrow otherwise, drawn below the text.
	 * setBounds is needed because setCompoundDrawables draws the drawable at its bounds.
	 */
	private void setDetailArrow(TextView detailButton, boolean expanded) {
		Drawable img;
		if (expanded) {
			img = context.getResources().getDrawable(R.mipmap.detail_arr_up) ;
		} else {
			img = context.getResources().getDrawable(R.mipmap.detail_arr_dow) ;
		}

		img.setBounds( 0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		detailButton.setCompoundDrawables(null,null,null,img);
	}
	public class DemandsNoteTwoViewHolder {
		private CheckBox checkBox;
		private TextView numberText;
		private TextView receiptType;
		private TextView priceText;
		private TextView detailButton;
		private ListView detailList;
		private LinearLayout detailContent;

	}
	/**
	 * Receives the type tag "outpatient", the formatted selected total, and whether that total
	 * equals the parent note's total.
	 */
	public interface SelectionCallback{
		public void onSelectionChanged(String type, String itemsCost, boolean isSame);
	}
	/**
	 * Changes only the map and redraws. The listener and selectedTradeIds are not updated, and the
	 * same holds for deselectAll.
	 */
	public void selectAll() {
		for (int i = 0; i < data.getData().getDatas().size(); i++) {
			getSelectionMap().put(i, true);
		}
		notifyDataSetChanged();
	}

	public void deselectAll() {
		for (int i = 0; i < data.getData().getDatas().size(); i++) {
			getSelectionMap().put(i, false);
		}
		notifyDataSetChanged();
	}
}
