/*
 * Loads dictionary entries through HospitalApi.getMessageDictionary and offers three ways to pick
 * one. A popup list writes the choice into a TextView, a pinyin-sorted ListView has a letter
 * SideBar, and a RecyclerView shows a plain list; the last two return the choice to the calling
 * Activity through setResult and finish. A separate date-picker popup fills a TextView and rejects
 * days after today. Each dictionary view is built only in the fetch's success callback, a fetch
 * error shows a MessageUtil message instead, and the list and grid paths cast the context to
 * Activity.
 */
package com.lanlerex.ihospital.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.DeptLetterAdapter;
import com.lanlerex.ihospital.adapter.PreHospitalAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.MessageDictionaryBean;
import com.lanlerex.ihospital.util.BasePopupWindow;
import com.lanlerex.ihospital.util.KeyboardUtil;
import com.lanlerex.ihospital.util.PinyinComparator;
import com.lanlerex.ihospital.view.SideBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DictionaryDialogHelper {
    /**
     * Public static dictionary code strings. They are not final, so a reassignment is seen by
     * every reader.
     */
    public static String dictionaryCodeMs006 = "MS006";
    public static String dictionaryCodeMs008 = "MS008";
    public static String dictionaryCodeMs069 = "MS069";
    public static String dictionaryCodeMs007 = "MS007";
    public static String dictionaryCodeMs037 = "MS037";
    public static String dictionaryCodeMs005 = "MS005";
    public static String dictionaryCodeMs014 = "MS014";
    /**
     * Replaced with a new instance on each loadDictionaryList call, and null before the first one.
     */
    private PinyinComparator pinyinComparator;
    /**
     * Used to inflate layouts, build adapters and show messages; the list and grid paths also cast
     * it to Activity.
     */
    private Context context;
    public DictionaryDialogHelper(Context context) {
        this.context = context;

    }

    /**
     * 显示popwindows
     *
     * @param view      父窗口view
     * @param type      字典编码
     * @param targetView 显示所选项的文本框
     */
    public void showDictionaryPopup(View view, String type, TextView targetView) {

        // The keyboard is hidden before the fetch starts, so it is gone even if the fetch fails
        // and no popup appears.
        KeyboardUtil.hideSoftInput(view,context);

        // contentView must contain the RecyclerView rv_message_dictionary, and bottomView the
        // cancel text date_cancle_txt; both are looked up in showDictionaryDialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_message_dictionary,
                null);
        View bottomView = LayoutInflater.from(context).inflate(R.layout.pop_list_show_bottom,
                null);
        // anchor is a fresh inflation with no parent, used only as the view passed to showAt.
        View anchor = LayoutInflater.from(context).inflate(R.layout.activity_pre_hospitalization_register, null);

        // targetView receives the picked item's name as text and its code as tag.
        showPopupLayouts(type, contentView, bottomView, targetView, anchor);
    }

    /**
     * 显示popwindows
     *
     * @param view 父窗口view
     */
    public void showDatePopup(View view, TextView targetView) {

        // Same preparation as showDictionaryPopup, but the popup is shown at once because nothing
        // is fetched.
        KeyboardUtil.hideSoftInput(view,context);

        // child must contain the DatePicker dp_date, and footer the texts date_cancle_txt and
        // date_ok_txt.
        View child = LayoutInflater.from(context).inflate(R.layout.ppw_date, null);
        View footer = LayoutInflater.from(context).inflate(
                R.layout.pop_date_bottom_layout, null);
       View anchor = LayoutInflater.from(context).inflate(R.layout.activity_pre_hospitalization_register, null);
        showDatePickerDialog(child, footer, targetView, anchor);
    }

    /**
     * 加载字典表列表
     * @param dictionaryCode   字典表编码
     * @param listview         实现的listview
     * @param sideBar          右面分类的view
     */
   public void loadDictionaryList(String dictionaryCode,final ListView listview,final SideBar sideBar){
       pinyinComparator = new PinyinComparator();

       // The list is filled asynchronously, so the ListView keeps its previous adapter until the
       // callback runs.
       HospitalApi.getMessageDictionary(dictionaryCode, new ResultCallback() {
           @Override
           public void onResult(Object data) {
               // The cast assumes the success payload is a MessageDictionaryBean; any other type
               // throws ClassCastException.
               MessageDictionaryBean dictionary = (MessageDictionaryBean) data;
               final List<MessageDictionaryBean.Data> list = dictionary.getData();
               // Initials are normalized before sorting, so every entry whose pinyin code does not
               // start with a letter already carries "#" when the comparator runs.
               normalizeInitials(list);
               Collections.sort(list, pinyinComparator);

               final DeptLetterAdapter adapter = new DeptLetterAdapter((Activity) context);
               adapter.setItems(list);
               listview.setAdapter(adapter);

               // Both listeners use the same sorted list the adapter was given, so click positions
               // map to the entry shown.
               bindSideBar(listview, sideBar, list, adapter);
           }
       }, new ErrorListener() {
           @Override
           public void onError(JsonWrapper d) {
               MessageUtil.showMessage("没有获取到数据", context);
           }
       });
   }

    /**
     * 加载字典表表格
     * @param dictionaryCode   字典编码
     * @param recyclerView     表格view
     * @param requestCode      类别，决定返回的结果码
     */
        public void loadDictionaryGrid(String dictionaryCode,final RecyclerView recyclerView,String requestCode){
            // Same fetch as loadDictionaryList, but without normalizing or sorting, so entries
            // keep the order getData returns.
            HospitalApi.getMessageDictionary(dictionaryCode, new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    MessageDictionaryBean dictionary = (MessageDictionaryBean) data;
                    final List<MessageDictionaryBean.Data> list = dictionary.getData();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setNestedScrollingEnabled(false);
                    final PreHospitalAdapter adapter = new PreHospitalAdapter(context, list);
                    recyclerView.setAdapter(adapter);
                    // The category string is mapped to a result code once here, before any click.
                    setItemClickResult(adapter, list, getRequestCode(requestCode));
                }
            }, new ErrorListener() {
                @Override
                public void onError(JsonWrapper d) {
                    MessageUtil.showMessage("没有获取到数据", context);
                }
            });
       }
    /**
     * Maps a category to the result code passed to setResult: "pay_category_type" gives 4,
     * "occupation_type" 5, "relationship_type" 8 and any other string 0. A null category throws
     * NullPointerException from the string switch.
     */
    private int getRequestCode(String category) {
        int requestCode = 0;
        switch (category) {
            case "pay_category_type": //付款类别
                requestCode = 4;
                break;
            case "occupation_type":
                requestCode = 5;
                break;
            case "relationship_type":
                requestCode = 8;
                break;
            default:

                break;
        }
        return requestCode;
    }
    /**
     * Each click sends the entry's name and code back under "common_name" and "common_code", sets
     * requestCode as the result code and finishes the Activity, so the caller tells the categories
     * apart by that code.
     */
    private void setItemClickResult(final PreHospitalAdapter adapter, final List<MessageDictionaryBean.Data> data, final int requestCode) {
        adapter.setOnItemClickListener(new PreHospitalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("common_name", data.get(position).getName());
                intent.putExtra("common_code", data.get(position).getCode());
                ((Activity)context).setResult(requestCode, intent);
                ((Activity)context).finish();
            }
        });
    }
    /**
     * 右面view事件监听器和listview点击事件监听器
     *
     * @param listview listview
     * @param sideBar  side
     * @param list     list
     * @param adapter  adapter
     */
    private void bindSideBar(final ListView listview, final SideBar sideBar, final List<MessageDictionaryBean.Data> list,
                             final DeptLetterAdapter adapter) {
        // Scrolls to the position the adapter reports for the touched letter; -1 is skipped,
        // leaving the list where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String title) {
                // Only the first character of the touched title is used as the section.
                int position = adapter.getPositionForSection(title.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });
        // List picks always return result code 1, unlike the grid, which returns the code from
        // getRequestCode.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("common_name", list.get(position).getName());
                intent.putExtra("common_code", list.get(position).getCode());
                ((Activity)context).setResult(1, intent);
                ((Activity)context).finish();
            }
        });
    }

    /**
     * Only forwards to loadDictionaryPopup, whose parameters take anchor before targetView.
     */
    private void showPopupLayouts(String type, View contentView, View bottomView, TextView targetView,
                                  View anchor) {
        loadDictionaryPopup(type, contentView, bottomView, anchor, targetView);

    }

    private void showDatePickerDialog(final View contentView, final View bottomView,
                                      final TextView targetView, final View anchor) {
        // The anonymous BasePopupWindow receives both views in initContentViews, which wires every
        // control, so initBottomViews is left empty.
        BasePopupWindow basePopupWindow = new BasePopupWindow(this.context,
                contentView, bottomView) {
            @Override
            protected void initContentViews(final View contentView,
                                            final View bottomView) {

                final TextView tv_date_cancle = (TextView) bottomView
                        .findViewById(R.id.date_cancle_txt);
                final TextView tv_date_ok = (TextView) bottomView
                        .findViewById(R.id.date_ok_txt);
                final DatePicker dp = (DatePicker) contentView
                        .findViewById(R.id.dp_date);
                // 设置日期控件不能编辑
                dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

                tv_date_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                tv_date_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // DatePicker months are zero-based, hence the +1.
                        int year = dp.getYear();
                        int month = dp.getMonth() + 1;
                        int day = dp.getDayOfMonth();
                        // The display text is unpadded, while dateTag is yyyyMMdd with month and
                        // day padded to two digits. For example, month 3 and day 7 give "0307" in
                        // the tag but 3月7日 in the text.
                        String savaTime =  year + "年" + month + "月" + day + "日";
                        String dateTag = "";
                        dateTag+=year;
                        dateTag+=month < 10 ? "0"+month:month;
                        dateTag+=day < 10 ?"0"+day:day;
                        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                        // begin is unpadded, and parsing still works because SimpleDateFormat
                        // ignores the pattern letter count for fields separated by slashes.
                        String begin = year+"/"+month+"/"+day;

                        // 所选日期晚于当前时间时提示并返回
                        boolean afterToday = false;
                        try {
                            // begin parses to midnight of the chosen day, so today is accepted and
                            // only later days are rejected. A parse failure leaves afterToday false,
                            // and the date is accepted.
                            afterToday= df.parse(begin).getTime()>new Date().getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The popup stays open after the message, so another date can be picked.
                        if (afterToday) {
                            MessageUtil.showMessage("选择日期应小于当天日期", context);
                            return;
                        }
                        // Only a date not after today reaches this point, and the popup closes
                        // only after the view is filled.
                        targetView.setText(savaTime);
                        targetView.setTag(dateTag);
                        dismiss();
                    }
                });
            }

            @Override
            protected void initBottomViews(View contentView, View bottomView) {

            }

        };
        basePopupWindow.showAt(anchor);
    }

    /**
     * On error no popup is built, so targetView keeps its old text and tag.
     */
    private void loadDictionaryPopup(String type, final View contentView, final View bottomView,
                                     final View anchor, final TextView targetView) {
        // 加载字典数据后显示弹窗
        HospitalApi.getMessageDictionary(type, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                final MessageDictionaryBean messageDictionaryBean = (MessageDictionaryBean) data;
                final List<MessageDictionaryBean.Data> datas = messageDictionaryBean.getData();
                showDictionaryDialog(contentView, bottomView, targetView, anchor, datas);
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper d) {
                MessageUtil.showMessage("没有获取到数据", context);
            }
        });
    }

    /**
     * 显示字典表popwindow
     *
     * @param contentView     字典列表view
     * @param bottomView      底部layout
     * @param targetView      要设置值的view
     * @param anchor          showAt所用的锚点view
     * @param datas           表数据
     */
    private void showDictionaryDialog(View contentView, final View bottomView, final TextView targetView,
                                      final View anchor, final List<MessageDictionaryBean.Data> datas) {
        // Same BasePopupWindow pattern as showDatePickerDialog, with all wiring done in
        // initContentViews.
        BasePopupWindow basePopupWindow = new BasePopupWindow(
                this.context, contentView, bottomView) {
            @Override
            protected void initContentViews(final View contentView, final View bottomView) {
                // The list popup's footer uses the same cancel id as the date footer.
                final TextView tv_date_cancle = (TextView) bottomView.findViewById(R.id.date_cancle_txt);
                tv_date_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                final RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv_message_dictionary);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setNestedScrollingEnabled(false);
                // The adapter shows datas, and the click handler indexes that same list by
                // position.
                final PreHospitalAdapter adapter = new PreHospitalAdapter(context, datas);
                rv.setAdapter(adapter);
                adapter.setOnItemClickListener(new PreHospitalAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        targetView.setText(datas.get(position).getName());
                        targetView.setTag(datas.get(position).getCode());
                        dismiss();
                    }
                });
            }

            @Override
            protected void initBottomViews(View contentView, View bottomView) {
            }

        };
        basePopupWindow.showAt(anchor);
    }

    /**
     * 预处理list
     *
     * @param list 待处理的list
     */
    private void normalizeInitials(List<MessageDictionaryBean.Data> list) {
        // Only the first character is tested. It is checked after upper-casing but never stored
        // upper-cased, so "abc" keeps its code, while "3abc" becomes "#". An empty pyCode throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        for (MessageDictionaryBean.Data item : list) {
            String pyCode = item.getPyCode().substring(0, 1).toUpperCase();
            if (pyCode.matches("[A-Z]")) {
            } else {
                item.setPyCode("#");
            }
        }
    }
}
