/*
 * Finds one examination item in the data array and copies it into an ExamineItemDetail by
 * reflection. Each declared field is filled from the JSON key of the same name, and the subItem
 * field gets a list of ExamineItemDetail_SubItem built the same way. Entries are scanned in order,
 * and the first whose item_code or itemname matches the arguments is used. A null source, a code
 * other than 200, no match or a JSONException returns null.
 */
package com.lanlerex.ihospital.parser;

import com.lanlerex.ihospital.model.ExamineItemDetail;
import com.lanlerex.ihospital.model.ExamineItemDetail_SubItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamineItemDetailParser {
	public ExamineItemDetail parseExamineItemDetail(String source,String itemname,String item_code)
	{
		ExamineItemDetail detail = new ExamineItemDetail();
		if(source!=null)
		{
			try
			{
				JSONObject ObjAll = new JSONObject(source);
				String code = ObjAll.getString("code");
				if(code.equals("200"))
				{
					JSONArray array = ObjAll.getJSONArray("data");
					Field[] fields = ExamineItemDetail.class.getDeclaredFields();
					for(int i = 0;i<array.length();i++)
					{
						//json数组由一个大括号构成的无序的k-v构成
						JSONObject Obj = array.getJSONObject(i);
						String item_name = Obj.getString("itemname");
						// Both arguments must be non-null, since equals is called on them. Every
						// entry checked must carry itemname and item_code, or getString throws and
						// the parse returns null.
						if(item_code.equals(Obj.getString("item_code"))||itemname.equals(item_name))
						{
							for(int j = 0;j<fields.length;j++)
							{
								if(fields[j].getName().equals("subItem"))
								{
									JSONArray subitem = Obj.getJSONArray("subItem");
									List<ExamineItemDetail_SubItem> subitems = new ArrayList<ExamineItemDetail_SubItem>();
									Field[] subfields = ExamineItemDetail_SubItem.class.getDeclaredFields();
									for(int k =0;k<subitem.length();k++)
									{
										ExamineItemDetail_SubItem subItem = new ExamineItemDetail_SubItem();
										JSONObject subObj = subitem.getJSONObject(k);
										for(int t = 0;t<subfields.length;t++)
										{
											feedFieldWithSubObj(subItem,subObj,subfields[t]);
										}
										subitems.add(subItem);
									}
									detail.setSubItem(subitems);
								}
								else
								{
									feedFieldWithSubObj(detail,Obj,fields[j]);
								}
							}
							return detail;
						}
					}
				}
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * isNull is true for a missing key or a JSON null, and the field then keeps its default.
	 * getString turns numbers into text, so a value 5 is stored as "5". A field that is not a
	 * String rejects that value with IllegalArgumentException, which is only printed.
	 */
	private void feedFieldWithSubObj(Object obj,JSONObject jobj,Field field)
	{
		field.setAccessible(true);//设置可以访问私有的变量
		if(jobj.isNull(field.getName())!=true)
		{
		    try {
				field.set(obj, jobj.getString(field.getName()));//设置值
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
