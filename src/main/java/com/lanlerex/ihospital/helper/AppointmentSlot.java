/*
 * Sets the booking button for one doctor's schedule slot from the remaining count and the current
 * clock. update picks a state by comparing the slot's date text with today and, for today's slots,
 * its morning or afternoon label with the current hour and minute. setBookable applies the blue
 * bookable state or the full state, and the getters supply today's date, hour and minute as
 * zero-padded strings. The click listeners read the remaining field when tapped, so they always
 * see the value from the latest update call.
 */
package com.lanlerex.ihospital.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.GuaHao.GuaHaoInformationActivity;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DoctorWorkTime_workInfor;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.view.WorkTimePopup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppointmentSlot {
	/**
	 * Looked up once in the constructor; each later state change only rewrites its text,
	 * background and click listener.
	 */
	TextView orderText = null;	
	private DoctorWorkTime_workInfor workInfo;
	int position;	
	private View rootView;
	private int remaining;
	private Context context;
	private Activity activity;
	
	public AppointmentSlot(View root,Context context, DoctorWorkTime_workInfor info,Activity activity){
		this.rootView = root;
		this.context = context;	
		this.workInfo = info;
		// The root view must contain this id, otherwise findViewById returns null and every update
		// call throws.
		orderText = (TextView)this.rootView.findViewById(R.id.tv_component_guahao_information_chooseperson_intreattime_order);
		this.activity = activity;
	}
	
	public void update(String remaining_t,int position){
		this.position = position;	
		// Throws NumberFormatException if the text is not a plain integer, before the button is
		// touched.
		remaining = Integer.parseInt(remaining_t);

		// Same-day morning windows: before 9:30 bookable, 9:31 to 11:30 grey with a reservation
		// tip on tap, after 11:30 expired. Afternoon uses 14:30 and 16:30 the same way, and slots
		// on other dates only check the count.
		Logger.logError(" 当前排班剩余号数 ＝＝" + remaining_t);
		//待就诊
		if(workInfo.getRequestDate_text().equals(getToday())){	
			//当前排班是当天排班
			if(workInfo.getAmpm().equals("上午")){ 
				//当天为上午排班	
				//判断当前时间
				if(Integer.valueOf(getCurrentHour())<9){
					//当前时间＜9:00
					if(remaining>0)
						setBookable(true); //可预约
					else
						setBookable(false); //不可预约				
				}else if(Integer.valueOf(getCurrentHour())==9){
					//9:00<=当前时间<10:00，9:30之后不再直接预约
					if(Integer.valueOf(getCurrentMinute())<=30){
						// Minute 30 still counts, so at 9:30 a tap opens the booking screen, but
						// at 9:31 it does not.
						if(remaining>0)
							setBookable(true); //可预约
						else
							setBookable(false); //不可预约
					}else{
						// Example: at 9:45 with remaining 3, the button shows 余号3 on grey, and a
						// tap opens the reservation tip instead of the booking screen.
						if(remaining>0){
							orderText.setText("余号"+remaining);
							orderText.setBackgroundColor(Color.GRAY);						
							
							orderText.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(remaining > 0){
										new WorkTimePopup(activity,workInfo).showReserveTip();									
									}										
								}
							});
						}
						else{
							orderText.setText("已约满");
							orderText.setBackgroundColor(Color.GRAY);
						}							
					}
				}else if(Integer.valueOf(getCurrentHour())>9&&Integer.valueOf(getCurrentHour())<11){
					//10:00<=当前时间<11:00
					
					if(remaining>0){					
						orderText.setText("余号"+remaining);
						orderText.setBackgroundColor(Color.GRAY);
					}
					else{						
						orderText.setText("已约满");
						orderText.setBackgroundColor(Color.GRAY);
					}	
					
					// This listener is set even when the slot is full; the remaining check inside
					// it keeps such a tap from doing anything.
					orderText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(remaining > 0){
								new WorkTimePopup(activity,workInfo).showReserveTip();									
							}										
						}
					});
					
				}else if(Integer.valueOf(getCurrentHour())==11){
					//11:00<=当前时间<12:00，超过11:30显示“已过期”
					if(Integer.valueOf(getCurrentMinute())>30){
						// After 11:30 only the text and background change.
						orderText.setText("已过期");
						orderText.setBackgroundColor(Color.GRAY);
					}else{
						
						orderText.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if(remaining > 0){
									new WorkTimePopup(activity,workInfo).showReserveTip();	
								}										
							}
						});	
						if(remaining>0){
							orderText.setText("余号"+remaining);
							orderText.setBackgroundColor(Color.GRAY);
						}
						else{
							orderText.setText("已约满");
							orderText.setBackgroundColor(Color.GRAY);
						}
					}
				}else if(Integer.valueOf(getCurrentHour())>11){
					//过去排班,当日12:00之后
					orderText.setText("已过期");	
					orderText.setBackgroundColor(Color.GRAY);
				}
				
			}else if(workInfo.getAmpm().equals("下午")){				
				//下午号
				if(Integer.valueOf(getCurrentHour())<14){
					//当前时间＜14:00
					if(remaining>0)
						setBookable(true); //可预约
					else
						setBookable(false); //不可预约	
				}else if(Integer.valueOf(getCurrentHour())==14){
					//14:00<=当前时间<15:00，14:30之后不再直接预约
					if(Integer.valueOf(getCurrentMinute())<=30){
						if(remaining>0)
							setBookable(true); //可预约
						else
							setBookable(false); //不可预约
					}else{
						if(remaining>0){					
							orderText.setText("余号"+remaining);
							orderText.setBackgroundColor(Color.GRAY);
						}
						else{							
							orderText.setText("已约满");
							orderText.setBackgroundColor(Color.GRAY);
						}							
					}
				}else if(Integer.valueOf(getCurrentHour())>14&&Integer.valueOf(getCurrentHour())<16){
					//15:00<=当前时间<16:00
					if(remaining>0){					
						orderText.setText("余号"+remaining);
						orderText.setBackgroundColor(Color.GRAY);
					}
					else{						
						orderText.setText("已约满");
						orderText.setBackgroundColor(Color.GRAY);
					}	
					
					orderText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(remaining > 0){
								new WorkTimePopup(activity,workInfo).showReserveTip();	
							}										
						}
					});
	
				}else if(Integer.valueOf(getCurrentHour())==16){
					//16:00<=当前时间<17:00，超过16:30显示“已过期”
					if(Integer.valueOf(getCurrentMinute())>30){
						orderText.setText("已过期");
						orderText.setBackgroundColor(Color.GRAY);
					}else{
						
						orderText.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if(remaining > 0){
									new WorkTimePopup(activity,workInfo).showReserveTip();	
								}											
							}	
						});	
						if(remaining>0){							
							orderText.setText("余号"+remaining);
							orderText.setBackgroundColor(Color.GRAY);
						}
						else{							
							orderText.setText("已约满");
							orderText.setBackgroundColor(Color.GRAY);
						}
					}
				}else if(Integer.valueOf(getCurrentHour())>16){
					//过去排班,当日17:00之后
					orderText.setText("已过期");					
					orderText.setBackgroundColor(Color.GRAY);
				}				
				
			}
		}else{
			//不是当天排班
			//判断是否有号，直接提示余号	
			setBookable(remaining>0);
		}
	}
	//设置是否可约	
	private void setBookable(boolean bookable){
		if (bookable) {
			orderText.setText("余号" + remaining);
			orderText.setBackgroundResource(R.color.themeBlue);
			
			orderText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login is checked on every tap, and only a passing check starts the booking
					// screen with the schedule object under the docWorkTime_info extra.
					if(AppUtils.checkLoginOrRedirect(context)){
						//检查是否登录
						Intent intent = new Intent(context,GuaHaoInformationActivity.class); 	
						Bundle bundle = new Bundle();
						bundle.putSerializable("docWorkTime_info", workInfo);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
		} else {
			orderText.setText("已约满");
			orderText.setBackgroundResource(R.color.gray_text_dark_light);
		}
	}
	
	public String getToday(){
		Date date = new Date();
		// A new formatter is built on each call, using the device's default time zone like the
		// hour and minute getters.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);		
	}
	
	public String getCurrentHour(){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		// Characters 11 to 13 of this pattern are the 24-hour hour, e.g. a time of 09:45:10 gives
		// 09, which Integer.valueOf reads as 9.
		return time.substring(11, 13);
	}
	public String getCurrentMinute(){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		// Characters 14 to 16 are the minutes, e.g. 45 for 09:45:10.
		return time.substring(14, 16);
	}
}
