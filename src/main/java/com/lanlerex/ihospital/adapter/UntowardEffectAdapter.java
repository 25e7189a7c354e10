/*
 * Shows a multi-select list of UntowardEffect items: tapping a row flips the item's click flag,
 * updates its colour and check mark, and reports the new comma-joined selection through
 * OnSelectionChangedListener. The selection lives in the item objects, so getView redraws recycled
 * rows from it. Toggling the item named "其他" also posts the string "isclick" or "noclick" on the
 * default EventBus, for other screens to react to the "other" choice. setListener must be called
 * before any row is tapped, because the click handler calls the listener directly.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.UntowardEffect;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UntowardEffectAdapter extends BaseAdapter {
		
		private Context context;
		private LayoutInflater inflater;
		private List<UntowardEffect> effects;

		private boolean selectable=false;
		private OnSelectionChangedListener listener;

		public UntowardEffectAdapter(List<UntowardEffect> effects,Context context) {
			
			this.context=context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// A null list becomes an empty one, so getCount and getView work on an empty adapter.
			if(effects!=null){
				this.effects=effects;
			}else{
				this.effects = new ArrayList<UntowardEffect>();
			}
		}

		@Override
		public int getCount() {
			return effects!=null?effects.size():0;
		}

		@Override
		public Object getItem(int position) {
			return effects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			UntowardViewHolder holder;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.item_list_untoward_fanying, parent,false);
				holder = new UntowardViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (UntowardViewHolder) convertView.getTag();
			}

			holder.nameView.setText(effects.get(position).getName());
			// Colour and check mark are set from the item's flag on each bind, because a recycled
			// row keeps whatever the last item left on it.
			if (effects.get(position).isClick()) {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.lightBlue));
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.wordcolor_dark));
				holder.checkView.setVisibility(View.GONE);
			}
			// The listener is set again on each bind so that a recycled row toggles the item now
			// at its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (effects.get(position).isClick() == false) {
						holder.nameView.setTextColor(context.getResources().getColor(R.color.lightBlue));
						holder.checkView.setVisibility(View.VISIBLE);
						// The flag changes before getSelectedNames runs, so the string that is
						// reported already includes this tap.
						effects.get(position).setClick(true);
						listener.onSelectionChanged(getSelectedNames());
						if (effects.get(position).getName().equals("其他")) {
							EventBus.getDefault().post("isclick");
						}
					}else{
						holder.nameView.setTextColor(context.getResources().getColor(R.color.wordcolor_dark));
						holder.checkView.setVisibility(View.GONE);
						effects.get(position).setClick(false);
						listener.onSelectionChanged(getSelectedNames());
						if(effects.get(position).getName().equals("其他")){
							EventBus.getDefault().post("noclick");
						}
					}
				}
			});
			return convertView;
		}
		
		class UntowardViewHolder{
			TextView nameView;
			ImageView checkView;
			
			public UntowardViewHolder(View convertView) {
				nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
				checkView = (ImageView) convertView.findViewById(R.id.img_item_check);
			}
		}
		
		/**
		 * Each selected name is added with a leading comma, and replace(0, 1, "") removes the
		 * first character; for example A and C selected gives ",A,C" and then "A,C". With nothing
		 * selected the builder is empty, replace clamps the end to length 0, and the result is "".
		 */
		public String  getSelectedNames(){
			
			StringBuilder sb=new StringBuilder();
			for(int i=0;i<effects.size();i++){
				if(effects.get(i).isClick()){
					sb.append(","+effects.get(i).getName());
				}
			}
			return  sb.replace(0, 1, "").toString();
		}
		
		/**
		 * Needed before any tap, since the row click handler calls the listener without checking
		 * it.
		 */
		public void setListener(OnSelectionChangedListener listener){
			this.listener=listener;
		}
		public interface OnSelectionChangedListener{
			void onSelectionChanged(String selectedNames);
		}

	}
