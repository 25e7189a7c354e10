/*
 * Drives the inpatient service home screen: it fetches the user's current admission, falls back to
 * a list of past admissions, and shows ward details, deposit balance and total cost. onCreate runs
 * initViews, bindListeners and loadData in that order, and loadData starts loadHomeInfo. That
 * request fills shared fields (inHospitalNo, times, status, patientId, admissionTime, days), which
 * loadPaymentInfo and the click handlers read later. An inner full-screen popup lists admissions
 * and sends the picked group and child index back through messageHandler. The handler then reloads
 * the details and payments for that entry.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.HospitalExpandableAdapter;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.GuaHao.SearchActivity;
import com.lanlerex.ihospital.activity.MedicationaAssistant.UntowardEffectActivity;
import com.lanlerex.ihospital.activity.cost.OneDayCastActivity;
import com.lanlerex.ihospital.activity.guide.GuideActivity;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.GetInHospitalInfoBean;
import com.lanlerex.ihospital.model.MyHospitalHomeInfoBean;
import com.lanlerex.ihospital.model.MyHospitalListBean;
import com.lanlerex.ihospital.model.PaymentBalanceBean;
import com.lanlerex.ihospital.model.TotalExpense;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 住院服务的首页面
 * 布局资源 activity_my_hospital
 */
public class MyHospitalActivity extends BaseActivity {
    /**
     * Receives the total cost from the expense request in loadPaymentInfo, or "0" when that
     * request fails or returns null.
     */
    private TextView inHospitalMoneyTv;//住院总费用
    public LinearLayout depositTotalLayout;//预缴金总额view
    public LinearLayout inHospitalMoneyLayout; //住院总费用
    public RelativeLayout medicationRl; //住院须知（用药）
    public RelativeLayout operationRl; //住院须知（手术）

    public LinearLayout rechargeLayout;//充值区域
    public ScrollView messageView;
    private RelativeLayout backLayout;
    private TextView titleTv;//标题
    private RelativeLayout noMessageLayout;// 没有消息下的整体布局
    private LinearLayout addNotesLayout;// “增加” 住院条目
    private TextView patientNameTv;//  患者姓名
    private TextView patientNumberTv;// 住院号
    private TextView admissionDateTv;// 住院日期 - 入院
    private LinearLayout selectPatientLayout;// 选择患者信息条目
    private TextView deptNameTv;// 科室
    private TextView daysTv;  //在院天数
    private TextView beginDateTv;// 入院日期
    private TextView endDateTv;// 出院日期
    private TextView paymentBalanceTv;//  预缴金结果
    private TextView totalAmountTv;// 预缴总额
    private LinearLayout rechargeButtonLayout; // 点击充值
    private RelativeLayout oneDayCostLayout; //点击查看一日清单
    private RelativeLayout hospitalRulesLayout; //点击查看住院须知
    private HospitalPopupWindow patientPopup;// 我的住院弹框的popup
    /**
     * Read only by the select-patient click handler to choose between dismissing and showing the
     * popup.
     */
    private boolean popupShowing = false;
    private boolean hasInfoExtra = false;    //是否含有额外的信息
    /**
     * Set to true at the end of updateVisibility, so the visibility choice runs once per activity
     * instance. Without it, updateVisibility would call loadHomeInfo and loadHomeInfo would call
     * it back, with no end.
     */
    private boolean statusChecked = false;   //是否有状态的加载过
    private String hasInfoKey = "isHaveInfo"; //传递过来的值
    /**
     * Together with times, this keys the payment, expense and detail requests. It is overwritten
     * by whichever response or list selection arrives last.
     */
    private String inHospitalNo;//住院号
    private String times;
    private String status;
    private String patientId;
    private String admissionTime;//入院时间  开始时间
    private String days;// 住院天数


    /**
     * Created in initViews and cleared again before each list request. The popup's child indices
     * point into this list.
     */
    public List<MyHospitalListBean.DataBean> hospitalList;
    //  患者条目消息
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 only shows a toast. The popup itself always sends what 1 with the group index
            // in arg1 and the child index in arg2.
            if (msg.what == 0) {
                ToastUtils.show("点击child");
            } else {
                //点击了某个住院条目，展示对应患者的住院信息
                int groupPosition = msg.arg1;
                int childPosition = msg.arg2;
                // Guards against a selection that arrives after the list was cleared for a
                // refresh. The indices themselves are not range-checked.
                if (hospitalList.size() != 0) {
                    // The picked entry is shown at once from the cached list. The fields are then
                    // copied so that later clicks and the payment request use this admission.
                    showSelectedItem(groupPosition, childPosition);
                    inHospitalNo = hospitalList.get(groupPosition).getItems().get(childPosition).getInHospitalNo();
                    times = hospitalList.get(groupPosition).getItems().get(childPosition).getTimes();
                    status = hospitalList.get(groupPosition).getItems().get(childPosition).getStatus();
                    patientId = hospitalList.get(groupPosition).getItems().get(childPosition).getPatientID();
                    admissionTime = hospitalList.get(groupPosition).getItems().get(childPosition).getAdmissionTime();
                    days = hospitalList.get(groupPosition).getItems().get(childPosition).getDays();
                    // On success this also calls showHomeInfo(GetInHospitalInfoBean.DataBean),
                    // which overwrites the same fields with the server's copy and reloads payments
                    // again.
                    loadInHospitalInfo(inHospitalNo, times, status); //获取住院信息
                    loadPaymentInfo();
                }
            }
        }
    };

    /**
     * Lets the popup ask the activity to open the add-admission screen, without the popup holding
     * a reference to the activity.
     */
    public interface AddNotesListener {
        void onAddNotes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_hospital;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("住院服务");
        // Order matters here: initViews creates hospitalList and patientPopup, which bindListeners
        // and loadData use right away.
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * Set when the home-info response carries a non-empty admission number. updateVisibility then
     * shows the detail view.
     */
    private boolean hasCurrentInfo = false;
    /**
     * Set only when a list response has code "200" and at least one entry. updateVisibility uses
     * it as the second reason to show the detail view.
     */
    private boolean hasListData = false;

    private void loadData() {
        // hospitalList must already exist at this point, which holds because initViews runs first
        // in onCreate.
        hospitalList.clear();
        hasInfoExtra = getIntent().getBooleanExtra(hasInfoKey, false);
        loadHomeInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadHomeInfo() {
        // Two paths lead to the admission list. One is an empty admission number, which counts as
        // having no current admission; the other is a failed request.
        HospitalApi.getHospitalHomeInfo(UserInfoCache.getInstance().getUserInfo(this).getUser_id(), new ResultCallback() {
            @Override
            public void onResult(Object o) {
                MyHospitalHomeInfoBean response = (MyHospitalHomeInfoBean) o;
                showHomeInfo(response.getData());
                //缴纳预缴金需要：
                inHospitalNo = response.getData().getInHospitalNo();
                patientId = response.getData().getPatientID();
                status = response.getData().getStatus();
                times = response.getData().getTimes();
                admissionTime = response.getData().getAdmissionTime();
                days = response.getData().getDays();
                // Runs even when inHospitalNo is empty or null, so the deposit and cost views may
                // fall back to "0".
                loadPaymentInfo();
                if (inHospitalNo != null && !inHospitalNo.equals("")) {
                    hasCurrentInfo = true;
                } else {
                    loadHospitalList();
                }
                // Trace with an admission number "A1": hasCurrentInfo becomes true,
                // updateVisibility calls loadHomeInfo a second time and sets statusChecked, so the
                // second response skips this branch. With an empty number, updateVisibility runs
                // before the list returns. It shows the empty layout, and the list callback
                // switches the views itself later.
                if (!statusChecked) {
                    updateVisibility();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {
                //没有数据时请求住院列表
                loadHospitalList();
            }
        });
    }

    //清空信息
    private void clearInfo() {
        // Called when loading admission details fails. Only the texts are blanked; the identifier
        // fields keep their last values, so the buttons still send the previous admission.
        patientNameTv.setText("");
        patientNumberTv.setText("");
        admissionDateTv.setText("");
        deptNameTv.setText("");
        beginDateTv.setText("");
        daysTv.setText("");
        endDateTv.setText("");
    }

    /**
     * Fills the views from the home-info response without touching the shared fields; loadHomeInfo
     * copies those itself afterwards.
     */
    private void showHomeInfo(MyHospitalHomeInfoBean.DataBean bean) {
        //        患者姓名
        patientNameTv.setText(bean.getPatientName() + "");
        //        住院号
        patientNumberTv.setText("(住院号" + bean.getInHospitalNo());
        // This text and the one before it form one bracketed phrase, opening with "(住院号A1" and
        // closing after the admission time with "入院)".
        admissionDateTv.setText(bean.getAdmissionTime() + "入院)");
        //        科室
        deptNameTv.setText(bean.getDeptName() + "");
        //        入院日期
        beginDateTv.setText(bean.getAdmissionTime() + "");
        // Status "2" is treated as discharged: the discharge time is shown in the muted colour and
        // recharge and the one-day list are hidden. Any other status shows "住院中" in the theme
        // colour and shows both entries.
        if (bean.getStatus().equals("2")) {
            //        在院天数
            daysTv.setText(bean.getDays() + "");
            //        出院日期
            endDateTv.setText(bean.getDischargeTime() + "");

            int color = this.getResources().getColor(R.color.wordcolor_middle);
            endDateTv.setTextColor(color);
            rechargeLayout.setVisibility(View.GONE);
            oneDayCostLayout.setVisibility(View.GONE);

        } else {

            //                在院天数
            daysTv.setText(bean.getDays() + "");
            //                出院日期
            endDateTv.setText("住院中");

            int color = this.getResources().getColor(R.color.themeBlue);
            endDateTv.setTextColor(color);
            rechargeLayout.setVisibility(View.VISIBLE);
            oneDayCostLayout.setVisibility(View.VISIBLE);

        }
    }

    //预缴金
    private void loadPaymentInfo() {

        // Reads inHospitalNo and times from the fields when called, so callers must set them
        // first. The two requests below run independently, finish in any order and write to
        // separate views.
        HospitalApi.getPaymentBalance(inHospitalNo, times, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                PaymentBalanceBean response = (PaymentBalanceBean) o;
                //                预缴金余额
                if (response.getCode().endsWith("200")) {
                    paymentBalanceTv.setText(response.getData().getPaymentBalance() + "");
                    //                预缴总额
                    totalAmountTv.setText(response.getData().getTotalAmount() + "");
                } else {
                    paymentBalanceTv.setText("0");
                    //                预缴总额
                    totalAmountTv.setText("0");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {

                //                预缴金余额
                paymentBalanceTv.setText("0");
                //                预缴总额
                totalAmountTv.setText("0");
            }
        });


        HospitalApi.getInHospitalExpense(inHospitalNo, times, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // A null result shows "0" instead of the total cost.
                if (o != null) {
                    TotalExpense response = (TotalExpense) o;
                    //                住院总费用
                    inHospitalMoneyTv.setText(response.getData().getTotalMoney() + "");
                } else {
                    inHospitalMoneyTv.setText("0");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {
                //                住院总费用
                inHospitalMoneyTv.setText("0");
            }
        });
    }

    private void loadHospitalList() {
        // Cleared before every request because this runs on every tap of the patient selector.
        // Without it, each refresh would append duplicate entries.
        hospitalList.clear();

        HospitalApi.getHospitalizedList(UserInfoCache.getInstance().getUserInfo(this).getUser_id() + "", new ResultCallback() {
            @Override
            public void onResult(Object o) {
                MyHospitalListBean bean = (MyHospitalListBean) o;
                if (bean.getData() != null) {
                    // Entries are kept even when the code is not "200"; only the popup update and
                    // visibility below depend on success.
                    hospitalList.addAll(bean.getData());
                }
                if (bean.getCode().equals("200") && bean.getData() != null && bean.getData().size() > 0) {
                    // The popup gets the response list itself, not hospitalList, and copies it
                    // into its own adapter list.
                    patientPopup.setData(bean.getData());
                    noMessageLayout.setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);

                    hasListData = true;
                    // Uses whatever fields are current, so on this path it repeats the payment
                    // request made by loadHomeInfo.
                    loadPaymentInfo();
                    if (!statusChecked) {
                        updateVisibility();
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {
                // The list and popup are left as they were; only the flag is reset.
                hasListData = false;
            }
        });
    }

    /**
     * Picks which of the two layouts to show from the flags as they stand when called. With
     * hasCurrentInfo it also refreshes the home info once more.
     */
    private void updateVisibility() {
        if (hasCurrentInfo) {
            loadHomeInfo();
            noMessageLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        } else if (hasListData) {
            noMessageLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        } else {
            noMessageLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
        // Setting this before the re-entrant loadHomeInfo response arrives stops that response
        // from calling updateVisibility again.
        statusChecked = true;
    }

    private void bindListeners() {
        titleTv.setText("我的住院");

        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加住院信息
        addNotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry uses plain startActivity, so no result returns here. Only the popup's
                // add action registers for onActivityResult.
                AppUtils.trackCustomEvent(activity, "新增住院信息");
                openAddNotes();
            }
        });
        //弹出框的事件
        selectPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupShowing) {
                    patientPopup.dismiss();
                } else {
                    // The popup header copies the texts currently shown on the main screen; it
                    // does not read the shared fields.
                    patientPopup.setCurrentPatient(patientNameTv.getText().toString(),
                            patientNumberTv.getText().toString(),
                            admissionDateTv.getText().toString());
                    patientPopup.showAt(selectPatientLayout);
                }
                // Runs on both the show and the dismiss branch, so the popup list is refreshed on
                // every tap.
                loadHospitalList();
            }
        });

        depositTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "预缴金总额");
                Intent intent = new Intent(MyHospitalActivity.this, PaymentHistoryActivity.class);
                // Sends the fields from the last response or selection, which are null until a
                // load has filled them.
                intent.putExtra(ExtraKeys.inHospitalNo, inHospitalNo);//住院号
                intent.putExtra(ExtraKeys.times, times);// 次数
                intent.putExtra(ExtraKeys.status, status);
                MyHospitalActivity.this.startActivity(intent);
            }
        });

        inHospitalMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "住院总费用");
                Intent intent = new Intent(MyHospitalActivity.this, HospitalCostsActivity.class);
                intent.putExtra(ExtraKeys.inHospitalNo, inHospitalNo);//住院号
                intent.putExtra(ExtraKeys.times, times);
                MyHospitalActivity.this.startActivity(intent);
            }
        });


        operationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHospitalActivity.this, SearchActivity.class);
                MyHospitalActivity.this.startActivity(intent);
            }
        });
        medicationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHospitalActivity.this, UntowardEffectActivity.class);
                MyHospitalActivity.this.startActivity(intent);
            }
        });

        //点击查看一日清单
        oneDayCostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "住院一日清单");
                Intent intent = new Intent(MyHospitalActivity.this, OneDayCastActivity.class);
                // The patient id travels under the ExtraKeys.patientName key, next to the plain
                // string keys "start_date" and "days".
                intent.putExtra(ExtraKeys.patientName, patientId);// 传递值patientId
                intent.putExtra(ExtraKeys.times, times);// 次数
                intent.putExtra("start_date", admissionTime);// 开始时间
                intent.putExtra("days", days);// 住院天数
                MyHospitalActivity.this.startActivity(intent);
            }
        });
        //住院须知
        hospitalRulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "住院须知");
                Intent intent = new Intent(MyHospitalActivity.this, GuideActivity.class);
                MyHospitalActivity.this.startActivity(intent);
            }
        });
        //充值
        rechargeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "住院充值");
                Intent intent = new Intent(MyHospitalActivity.this, PrepaymentActivity.class);
                intent.putExtra(ExtraKeys.inHospitalNo, inHospitalNo);//住院号
                // Sends the displayed name text, which is empty after clearInfo.
                intent.putExtra(ExtraKeys.patientName, patientNameTv.getText().toString());//姓名
                MyHospitalActivity.this.startActivity(intent);
            }
        });

        // setAddNotesListener is private in the inner class but reachable from here. It must be
        // set before the popup's add action is tapped, because that click calls the listener
        // without a null check.
        patientPopup.setAddNotesListener(new AddNotesListener() {
            @Override
            public void onAddNotes() {
                Intent intent = new Intent(MyHospitalActivity.this, AddHospitalNotesActivity.class);
                intent.putExtra(ExtraKeys.fromSource, "MyHospitalActivity");
                // Request code 4097 pairs with the 4097 and 4098 check in onActivityResult, which
                // loads the admission the add screen returns.
                startActivityForResult(intent, 4097);
            }
        });
    }

    private void openAddNotes() {
        Intent intent = new Intent(this, AddHospitalNotesActivity.class);
        startActivity(intent);
    }

    private void initViews() {
        // Must come before any list use, including loadData's clear() call.
        hospitalList = new ArrayList<>();
        //        住院总费用
        inHospitalMoneyTv = (TextView) findViewById(R.id.activity_my_hospital_note_money_zhuyuan_tv);
        rechargeLayout = (LinearLayout) findViewById(R.id.activity_my_hospital_chongzhi_ll);
        messageView = (ScrollView) findViewById(R.id.activity_my_hospital_message_view);
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleTv = (TextView) findViewById(R.id.title_bar_content_tv);
        noMessageLayout = (RelativeLayout) findViewById(R.id.activity_my_hospital_no_message_rl);
        addNotesLayout = (LinearLayout) findViewById(R.id.activity_my_hospital_add_hospital_notes_ll);
        patientNameTv = (TextView) findViewById(R.id.activity_my_hospital_note_patient_name_tv);//  患者姓名
        patientNumberTv = (TextView) findViewById(R.id.activity_my_hospital_note_number_tv);// 住院号
        admissionDateTv = (TextView) findViewById(R.id.activity_my_hospital_note_title_begin_date_tv);// 住院日期
        selectPatientLayout = (LinearLayout) findViewById(R.id.activity_my_hospital_select_patient_notes_ll);// 选择患者信息条目
        deptNameTv = (TextView) findViewById(R.id.activity_my_hospital_note_dept_name_tv);// 科室
        daysTv = (TextView) findViewById(R.id.activity_my_hospital_note_dates_tv);  //在院天数
        beginDateTv = (TextView) findViewById(R.id.activity_my_hospital_note_begin_date_tv);// 入院日期
        endDateTv = (TextView) findViewById(R.id.activity_my_hospital_note_end_date_tv);// 出院日期
        paymentBalanceTv = (TextView) findViewById(R.id.activity_my_hospital_note_money_result_tv);// 预缴金结果
        totalAmountTv = (TextView) findViewById(R.id.activity_my_hospital_note_money_total_tv);// 预缴总额
        rechargeButtonLayout = (LinearLayout) findViewById(R.id.activity_my_hospital_note_recharge_ll); // 点击充值
        oneDayCostLayout = (RelativeLayout) findViewById(R.id.activity_my_hospital_note_to_cost_one_day_rl); // 查看一日清单
        hospitalRulesLayout = (RelativeLayout) findViewById(R.id.activity_my_hospital_note_hospital_rules_rl);
        // The popup is given messageHandler so that list taps come back to this activity's
        // handleMessage.
        patientPopup = new HospitalPopupWindow(this, messageHandler);
        //        预缴金总额layout
        depositTotalLayout = (LinearLayout) findViewById(R.id.activity_my_hospital_pre_money_ll);
        //        住院总费用
        inHospitalMoneyLayout = (LinearLayout) findViewById(R.id.activity_my_hospital_inhospital_money_ll);
        medicationRl = (RelativeLayout) findViewById(R.id.activity_my_hospital_note_hospital_yongyao_rl);
        operationRl = (RelativeLayout) findViewById(R.id.activity_my_hospital_note_hospital_shoushu_rl);

    }

    /**
     * 功能描述：添加住院信息返回后，加载返回的住院信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the popup's add flow uses request 4097. A result code other than 4098 or a null
        // intent leaves the screen unchanged.
        if (requestCode == 4097 && resultCode == 4098) {
            if (data != null) {
                //住院号、次数、状态
                loadInHospitalInfo(data.getStringExtra(ExtraKeys.inHospitalNo), data.getStringExtra(ExtraKeys.times), data.getStringExtra(ExtraKeys.status));
            }
        }
    }

    /**
     * 功能描述：加载入院信息 (根据 - 住院号 和 次数)
     */
    private void loadInHospitalInfo(String hospitalNo, String times, String status) {

        // The status goes to the server along with the number and times. A response with null data
        // is ignored and leaves the current details on screen.
        HospitalApi.getInHospitalInfo(hospitalNo, times, status, UserInfoCache.getInstance().getUserInfo(this).getUser_id(), new ResultCallback() {
            @Override
            public void onResult(Object o) {
                GetInHospitalInfoBean response = (GetInHospitalInfoBean) o;
                if (response.getData() != null) {
                    showHomeInfo(response.getData());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {

                // A failed request blanks the texts but keeps the deposit and cost values from the
                // earlier load.
                clearInfo(); //清除数据
            }
        });
    }

    /**
     * Unlike the home-info overload, this one copies the identifiers into the fields before
     * drawing. The loadPaymentInfo call at the end then uses this record.
     */
    private void showHomeInfo(GetInHospitalInfoBean.DataBean bean) {
        //        缴纳预缴金，住院须知获取初始化参数
        inHospitalNo = bean.getInHospitalNo();// 住院号
        patientId = bean.getPatientID();// 患者ID
        times = bean.getTimes();//次数
        admissionTime = bean.getAdmissionTime();//入院时间
        days = bean.getDays(); //天数
        status = bean.getStatus(); //状态
        //        患者姓名
        this.patientNameTv.setText(bean.getPatientName() + "");
        //        住院号
        this.patientNumberTv.setText("(住院号" + bean.getInHospitalNo());
        // Unlike showHomeInfo for home info, there is no closing bracket after the admission time.
        admissionDateTv.setText(bean.getAdmissionTime() + "入院");
        //        科室
        deptNameTv.setText(bean.getDeptName() + "");
        //        入院日期
        beginDateTv.setText(bean.getAdmissionTime() + "");
        if (bean.getStatus().equals("2")) {
            //        在院天数
            daysTv.setText(bean.getDays() + "");
            //        出院日期
            endDateTv.setText(bean.getDischargeTime() + "");

            int color = this.getResources().getColor(R.color.wordcolor_middle);
            endDateTv.setTextColor(color);
            rechargeLayout.setVisibility(View.GONE);
            oneDayCostLayout.setVisibility(View.GONE);
        } else {
            //        在院天数
            daysTv.setText(bean.getDays() + "");
            //        出院日期
            endDateTv.setText("住院中");

            int color = this.getResources().getColor(R.color.themeBlue);
            endDateTv.setTextColor(color);
            rechargeLayout.setVisibility(View.VISIBLE);
            oneDayCostLayout.setVisibility(View.VISIBLE);
        }

        //根据获取缴纳预缴金
        loadPaymentInfo();
    }

    /**
     * Reads only the cached hospitalList entry and does not touch the shared fields; the handler
     * copies them right after this call.
     */
    private void showSelectedItem(int groupPosition, int childPosition) {
        //        患者姓名
        patientNameTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getPatientName() + "");
        //        住院号
        patientNumberTv.setText("(住院号" + hospitalList.get(groupPosition).getItems().get(childPosition).getInHospitalNo());
        admissionDateTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getAdmissionTime() + "入院");
        //        科室
        deptNameTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getDeptName() + "");
        //        入院日期
        beginDateTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getAdmissionTime() + "");
        // Same status rule as the other display methods: "2" shows the discharge view, anything
        // else the in-hospital view.
        if (hospitalList.get(groupPosition).getItems().get(childPosition).getStatus().equals("2")) {
            //        在院天数
            daysTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getDays() + "");
            //        出院日期
            endDateTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getDischargeTime() + "");

            int color = getResources().getColor(R.color.wordcolor_middle);
            endDateTv.setTextColor(color);
            rechargeLayout.setVisibility(View.GONE);
            oneDayCostLayout.setVisibility(View.GONE);
        } else {
            //        在院天数
            daysTv.setText(hospitalList.get(groupPosition).getItems().get(childPosition).getDays() + "");
            //        出院日期
            endDateTv.setText("住院中");

            int color = getResources().getColor(R.color.themeBlue);
            endDateTv.setTextColor(color);
            rechargeLayout.setVisibility(View.VISIBLE);
            oneDayCostLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述：选择住院患者的弹框布局
     */
    public class HospitalPopupWindow extends PopupWindow {
        public LinearLayout otherLayout;
        private Handler handler;
        private List<MyHospitalListBean.DataBean> dataList;
        private Context context;
        private ExpandableListView expandableListView;
        private LinearLayout dismissLayout;
        private TextView addNotesTv;
        private HospitalExpandableAdapter listAdapter;
        private TextView titleTv;
        private RelativeLayout backLayout;
        private LinearLayout currentPatientLayout;
        private AddNotesListener addNotesListener;
        public TextView currentPatientNameTv;
        public TextView currentPatientNumberTv;
        public TextView currentPatientDateTv;

        /**
         * Builds a focusable, full-screen popup from ppw_my_hospital and fades its content in. It
         * then adds a footer with dismiss and add entries below the admission list.
         */
        public HospitalPopupWindow(Context context, Handler handler) {
            this.handler = handler;
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.ppw_my_hospital, null);
            setContentView(view);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // update() applies the size and focus settings to the popup.
            update();
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            expandableListView = (ExpandableListView) view.findViewById(R.id.ppw_my_hospital_exlv);
            //            添加自定义的footerView
            View footer = LayoutInflater.from(context).inflate(R.layout.ppw_my_hospital_exlv_foot_view, null);
            dismissLayout = (LinearLayout) footer.findViewById(R.id.ppw_my_hospital_dismiss_ll);
            addNotesTv = (TextView) footer.findViewById(R.id.ppw_my_hospital_add_notes_tv);
            // The footer is added before initListeners sets the adapter.
            expandableListView.addFooterView(footer);
            otherLayout = (LinearLayout) view.findViewById(R.id.ppw_my_hospital_other_ll);
            titleTv = (TextView) view.findViewById(R.id.title_bar_content_tv);
            backLayout = (RelativeLayout) view.findViewById(R.id.title_bar_back_rl);
            currentPatientLayout = (LinearLayout) view.findViewById(R.id.ppw_my_hospital_current_patient_view_ll);
            // Reassigns addNotesTv by searching the main content view, replacing the footer lookup
            // above. The click listener is bound to whichever view this returns.
            addNotesTv = (TextView) view.findViewById(R.id.ppw_my_hospital_add_notes_tv);
            currentPatientNameTv = (TextView) view.findViewById(R.id.ppw_my_hospital_current_patient_name_tv);
            currentPatientNumberTv = (TextView) view.findViewById(R.id.ppw_my_hospital_current_patient_number_tv);
            currentPatientDateTv = (TextView) view.findViewById(R.id.ppw_my_hospital_current_patient_begin_date_tv);

            // Must run last: it creates dataList and the adapter and binds views found above.
            initListeners();
        }

        /**
         * Shows the main screen's current patient texts at the top of the popup.
         */
        public void setCurrentPatient(String name, String number, String date) {
            currentPatientNameTv.setText(name);
            currentPatientNumberTv.setText(number + "");
            currentPatientDateTv.setText(date);
        }

        public void setData(List<MyHospitalListBean.DataBean> data) {
            // dataList is the same list object given to the adapter in initListeners, so clearing
            // and refilling it here is what the adapter shows.
            dataList.clear();
            dataList.addAll(data);
            //            展开groupView
            if (dataList.size() > 0) {
                // Expands every group, for example groups 0, 1 and 2 for three entries. Group
                // clicks are consumed, so the groups stay open.
                for (int i = 0; i < dataList.size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }
            listAdapter.notifyDataSetChanged();
        }


        private void initListeners() {
            // Created here instead of in a field initializer; the adapter below shares this same
            // list.
            dataList = new ArrayList<>();
            titleTv.setText("我的住院");
            dismissLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            listAdapter = new HospitalExpandableAdapter(context, dataList);
            expandableListView.setAdapter(listAdapter);
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the group click, so the user cannot collapse the
                    // groups that setData expanded.
                    return true;
                }
            });
            // Hides the expand arrow, since the groups never collapse.
            expandableListView.setGroupIndicator(null);
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    onItemSelected(groupPosition, childPosition);
                    return true;
                }
            });
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            //            当前的病人
            currentPatientLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            addNotesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws if no listener was set; bindListeners sets one during onCreate.
                    addNotesListener.onAddNotes();
                    dismiss();
                }
            });
            //            点击"其他"事件
            otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Dismisses first, then sends what 1 with the indices from a new thread. The handler runs
         * handleMessage on the thread it was created on, so the UI update happens there.
         */
        private void onItemSelected(final int groupPosition, final int childPosition) {
            dismiss();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // obtainMessage from this handler sets the handler as the message target,
                    // which sendMessage then uses.
                    Message message = handler.obtainMessage();
                    message.arg1 = groupPosition;
                    message.arg2 = childPosition;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }).start();
        }

        private void setAddNotesListener(AddNotesListener listener) {
            this.addNotesListener = listener;
        }

        public void showAt(View v) {
            // Anchored to the top with no offset; with match-parent width and height the popup
            // covers the window.
            showAtLocation(v, Gravity.TOP, 0, 0);
        }
    }
}
