/*
 * Lists payment notes, one row per visit record, with department, payment state, total and visit
 * date. A single paid flag covers the whole list and sets both the state text and the button
 * label. Tapping the row or its button opens the detail screen with that row's record and the
 * flag. setData must be called before the list draws.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.Payment.DemandsNoteTwoActivity;
import com.lanlerex.ihospital.model.DemandsNoteEntity;

public class DemandsNoteAdapter extends BaseAdapter {

	private Context context;
	private DemandsNoteEntity.Data data;
	private boolean paid;
	public DemandsNoteAdapter(Context context) {
		this.context = context;
	}
	
	

	public void setData(DemandsNoteEntity.Data data) {
		this.data = data;
	}
	public void setPaid(boolean paid){
		this.paid = paid;
	}
	@Override
	public int getCount() {
		// Both branches return the list size, so this needs setData to have been called with a
		// non-null list.
		return data.getDatas().size() == 0 ? 0 : data.getDatas().size();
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
		final DemandsNoteViewHolder holder;
		if (convertView == null) {
			holder = new DemandsNoteViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.demands_note_list_one_item, null);
			holder.departmentText = (TextView) convertView.findViewById(R.id.tvdepartments);
			holder.payStateText = (TextView) convertView.findViewById(R.id.tvpaystate);
			holder.moneyText = (TextView) convertView.findViewById(R.id.so_money);
			holder.payButton=(TextView) convertView.findViewById(R.id.gopay);
			holder.dateText=(TextView) convertView.findViewById(R.id.tvDate);
			convertView.setTag(holder);
		} else {
			holder = (DemandsNoteViewHolder) convertView.getTag();
		}

		// Final so that both click listeners below capture the record for this position.
		final DemandsNoteEntity.Datas datas = data.getDatas().get(position);
		
		if (datas.getDepartment().size() != 0) {
			// Each pass overwrites the text, so the last department in the list is the one shown.
			for (int i = 0; i < datas.getDepartment().size(); i++) {
				holder.departmentText.setText("就诊科室: "+ datas.getDepartment().get(i));
			}
		}
		// The visit number only decides whether the state line is written. The text itself comes
		// from the list-wide paid flag, and a recycled row whose record has no visit number keeps
		// its earlier text.
		if (datas.getVisitsNumber() != null) {
			holder.payStateText.setText("缴费状态: " + (this.paid ? "已缴费" :"未缴费"));

		}
		if (datas.getTotal_price() != null) {
			holder.moneyText.setText("¥"+ datas.getTotal_price());
		}
		
		holder.payButton.setTag(position);
		holder.payButton.setText(this.paid? "查看详情":"去缴费");

		// Keeps the text before the first space. A date without a space is shown whole.
		int space = datas.getDate().indexOf(" ");
		String str = space < 0 ? datas.getDate() : datas.getDate().substring(0, space);
		holder.dateText.setText("就诊日期: " + str);
		// Listeners are replaced on each bind, so a recycled row always opens its current record.
		// The row and the button start the same screen with the same extras: requestData carries
		// the record and state carries the paid flag.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DemandsNoteTwoActivity.class);
				intent.putExtra("requestData", datas);
				intent.putExtra("state", paid);
				context.startActivity(intent);
				
			}
		});
		
		holder.payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DemandsNoteTwoActivity.class);
				intent.putExtra("requestData", datas);
				intent.putExtra("state", paid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip the lookups.
	 */
	public class DemandsNoteViewHolder {
		private TextView departmentText;
		private TextView payStateText;
		private TextView moneyText;
		private TextView payButton;
		private TextView dateText;
	}
}
