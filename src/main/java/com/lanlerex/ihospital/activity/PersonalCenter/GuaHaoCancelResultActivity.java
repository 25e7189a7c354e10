/*
 * Shows the outcome of cancelling a reservation, built once in onCreate from the launching
 * intent's extras: an int result flag, the server message and the cancelled ReservationList_item.
 * The title-bar back area and the finish button share one listener that only closes the screen.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.model.ReservationList_item;

/**
 * 取消预约的结果：resultSignal 为 1 成功、0 失败，并显示服务器的提示和所取消的预约。
 */
public class GuaHaoCancelResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("取消预约结果");
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText("取消预约");
        // Any resultSignal other than 1 counts as a failure, including a missing extra, which
        // reads as the default 0.
        boolean succeeded = getIntent().getIntExtra("resultSignal", 0) == 1;
        ((TextView) findViewById(R.id.cancel_result_state)).setText(succeeded ? "取消预约成功" : "取消预约失败");
        ((TextView) findViewById(R.id.cancel_result_msg)).setText(getIntent().getStringExtra("msg"));
        // The launching intent must carry this extra, because the lines below call its getters
        // without a null check. The visit date and the am/pm text are joined by one space.
        ReservationList_item item = (ReservationList_item) getIntent().getSerializableExtra("ReservationList_item");
        ((TextView) findViewById(R.id.cancel_result_patient)).setText(item.getPatient_name());
        ((TextView) findViewById(R.id.cancel_result_visit_date)).setText(item.getVisitsDate_text() + " " + item.getAmpm());
        ((TextView) findViewById(R.id.cancel_result_department)).setText(item.getDeptName());
        ((TextView) findViewById(R.id.cancel_result_doctor)).setText(item.getDoctorName() + "  " + item.getEmpTitName());
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.back_layout).setOnClickListener(close);
        findViewById(R.id.cancel_result_finish).setOnClickListener(close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gua_hao_cancel_result;
    }
}
