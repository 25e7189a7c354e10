/*
 * Removes report items whose origin_data JSON has patientdomain "02" from examine and check report
 * lists in place, then removes reports left with no items. Both methods share the same shape: a
 * per-item pass, then a per-report cleanup pass. A JSONException stops the whole method, leaving
 * the list partly filtered.
 */
package com.lanlerex.ihospital.helper;

import com.lanlerex.ihospital.model.CheckList;
import com.lanlerex.ihospital.model.CheckList_ReportItem;
import com.lanlerex.ihospital.model.ExamineList;
import com.lanlerex.ihospital.model.Examine_ReportItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFilter {

	//剔除不显示的检验报告
	public static void removeFilteredExamines(List<ExamineList> examineList){	
		if(examineList!=null){
			if(examineList.size()!=0){				
				try {
					for(int i=0;i<examineList.size();i++){
						for(int j=0;j<examineList.get(i).getInspect().size();j++){
							//解析检验项
							ExamineList dataList = examineList.get(i);
							Examine_ReportItem item = dataList.getInspect().get(j);
							String str = item.getOrigin_data();						
							// getString below throws JSONException if the key is missing, which
							// ends all filtering for this list.
							JSONObject itemJson = new JSONObject(str);
							
							// Only "02" is removed; "01" and any other value are kept.
							if(itemJson.getString("patientdomain").equals("01")){
								//保留显示
							}else if(itemJson.getString("patientdomain").equals("02")){
								//HIS数据源不显示
								examineList.get(i).getInspect().remove(j);
								// The next item has shifted into index j, so stepping back keeps
								// it from being skipped, e.g. removing item 2 of 4 rechecks the
								// new item 2.
								j--;
							}
						}					
					}
					//上述循环结束后，可能存在没有数据项的报告，将其删除
					for(int i=0;i<examineList.size();i++){
						// Decrementing i after each removal lets consecutive empty reports all be
						// removed.
						if(examineList.get(i).getInspect().size()==0){
							examineList.remove(i);
							i--;
						}
					}				
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
		}
	}
		
	//剔除不显示的检查报告
	public static void removeFilteredChecks(List<CheckList> checkList){	
		if(checkList!=null){
			if(checkList.size()!=0){				
				try {
					for(int i=0;i<checkList.size();i++){
						for(int j=0;j<checkList.get(i).getReport().size();j++){
							//解析检查项
							CheckList dataList = checkList.get(i);
							CheckList_ReportItem item = dataList.getReport().get(j);
							String str = item.getOrigin_data();						
							JSONObject itemJson = new JSONObject(str);
							
							if(itemJson.getString("patientdomain").equals("01")){
								//保留显示
							}else if(itemJson.getString("patientdomain").equals("02")){
								//HIS数据源不显示
								checkList.get(i).getReport().remove(j);
								// Steps back so the item that shifted into index j is still
								// checked.
								j--;
							}
						}					
					}
					//上述循环结束后，可能存在没有数据项的报告，将其删除
					for(int i=0;i<checkList.size();i++){
						if(checkList.get(i).getReport().size()==0){
							checkList.remove(i);
							i--;
						}
					}				
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
		}
	}
}
