/*
 * Shows the details of one reservation passed in the launching intent under the key item. onCreate
 * builds the screen in a fixed order. First the shared back-button title bar is inflated into the
 * top layout, then the detail panel is inflated into a container inside that bar. Finally the
 * reservation is read and its fields are written into the text views. Like the other
 * personal-center screens, it listens on EventBus and closes when the exit key is posted.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.model.ReservationList_item;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 * 预约详情
 */

public class GuaHaoInforActivity extends Activity {
    private PercentLinearLayout topLayout;
    private View backBarView;
    private LinearLayout backLayout;
    private TextView titleText;
    //标题栏右边不需要
    private TextView symbolText;
//    文本区域
    private PercentLinearLayout contentLayout;
    private View contentView;
    //数据
//  搜索码
    private TextView searchCodeText;
//   预约日期
    private TextView submitDateText;
//    就诊日期
    private TextView visitDateText ;
//    科室
    private TextView departmentText;
//    院区
    private TextView placeText;
//    医生
    private TextView doctorText;
//    金额
    private TextView feeText;
//    就诊人
    private TextView patientText;
//   号别
    private TextView cardTypeText;

    //  该页要显示信息的实体类对象
    private ReservationList_item reservation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_infor);
        // 注册Eventbus
        EventBus.getDefault().register(this);
        // initViews comes first because fillViews writes into the views it finds, and
        // loadReservation must run before fillViews reads the reservation.
        initViews();
        loadReservation();
        fillViews();
    }
    private void initViews(){
    //    标题栏
    topLayout=(PercentLinearLayout)findViewById(R.id.perLinLayout_personalCenter_guahaoinfor_contentLayout);
    backBarView= LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
    topLayout.addView(backBarView);
        // These lookups work only because the title bar was attached to topLayout just above.
        // findViewById searches the activity's view tree, which does not include an inflated view
        // until it is added.
        backLayout=(LinearLayout)findViewById(R.id.back_layout);
        titleText=(TextView)findViewById(R.id.titlebar_titleContentText);
        symbolText=(TextView)findViewById(R.id.titlebar_symboltext);
        //文本区域
        contentLayout=(PercentLinearLayout)findViewById(R.id.titlebar_contentLayout);
        contentView= LayoutInflater.from(this).inflate(R.layout.componentview_personalcenter_guahaoinfor,null);
        contentLayout.addView(contentView);
        searchCodeText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_searchCode);
        submitDateText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_submitDate);
        visitDateText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_visitsDate);
        departmentText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_department);
        placeText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_PlaceOfVisit);
        doctorText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_docNameAndPosition);
        feeText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_money);
        patientText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_person);
        cardTypeText=(TextView)findViewById(R.id.tv_component_personalcenter_guahaoinfor_haobie);
    }
    private void loadReservation(){
        reservation =(ReservationList_item)getIntent().getSerializableExtra("item");
    }
    private void fillViews(){
        //去除右边标签
        symbolText.setVisibility(View.INVISIBLE);
        //标题栏赋值
        titleText.setText("预约详情");
        //返回按钮
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuaHaoInforActivity.this.finish();
            }
        });
        //内容栏赋值
        searchCodeText.setText(reservation.getSearchCode());
        submitDateText.setText(reservation.getSubmitDate_text());
        // Two spaces separate the joined values: the visit date is followed by its am/pm value,
        // and the doctor's name by the title.
        visitDateText.setText(reservation.getVisitsDate_text()+"  "+reservation.getAmpm());
        departmentText.setText(reservation.getDeptName());
        placeText.setText(reservation.getPlaceOfVisit());
        doctorText.setText(reservation.getDoctorName()+"  "+reservation.getEmpTitName());
        // The fee gets a ¥ prefix, so a fee of 5 reads ¥5.
        feeText.setText("¥"+reservation.getRegisterFee());
        patientText.setText(reservation.getPatient_name());
        cardTypeText.setText(reservation.getCardType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册Eventbus
        EventBus.getDefault().unregister(this);
    }
    // 在主线程接收退出事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Other strings are ignored. The subscriber is live between register in onCreate and
        // unregister in onDestroy.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
