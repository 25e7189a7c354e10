/*
 * Chooses between the success and failure layouts only by whether a GuaHaoInfor object arrived
 * under the "GuaHaoInfor" extra. On success it fills the detail fields from that object and the
 * "haobie" extra, joining the date and half-day with one space and prefixing the fee with a yuan
 * sign. On failure it shows the "msg" extra and hides the details and the pay and ticket buttons.
 * Paying opens PaymentModeActivity for the reservation id, and the finish button closes every page
 * registered with ActivityCollector.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.Ticket.TicketListActivity;
import com.lanlerex.ihospital.homeApplication.ActivityCollector;
import com.lanlerex.ihospital.model.GuaHaoInfor;

/**
 * 预约结果。成功时显示预约单（GuaHaoInfor），选择了在线支付（paySignal 为 1）时可去支付；失败时显示
 * 服务器的提示 msg。“完成”关闭整个挂号流程。
 */
public class GuaHaoResultActivity extends BaseActivity {

    /**
     * Null marks a failed booking; the pay click reads its reservation id, and the pay button is
     * visible only on success.
     */
    private GuaHaoInfor guaHaoInfor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("预约结果");
        guaHaoInfor = (GuaHaoInfor) getIntent().getSerializableExtra("GuaHaoInfor");
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText("预约结果");
        TextView stateText = (TextView) findViewById(R.id.guahao_result_state);
        TextView msgText = (TextView) findViewById(R.id.guahao_result_msg);
        View detailLayout = findViewById(R.id.guahao_result_detail);
        View payButton = findViewById(R.id.guahao_result_pay);
        View ticketButton = findViewById(R.id.guahao_result_ticket);
        if (guaHaoInfor != null) {
            stateText.setText("预约成功");
            msgText.setText("请于就诊当日凭查询码到院取号就诊。");
            ((TextView) findViewById(R.id.guahao_result_search_code)).setText(guaHaoInfor.getSearchCode());
            ((TextView) findViewById(R.id.guahao_result_patient)).setText(guaHaoInfor.getPatient_name());
            ((TextView) findViewById(R.id.guahao_result_visit_date)).setText(guaHaoInfor.getVisitsDate_text() + " " + guaHaoInfor.getAmpm());
            ((TextView) findViewById(R.id.guahao_result_department)).setText(guaHaoInfor.getDeptName());
            ((TextView) findViewById(R.id.guahao_result_doctor)).setText(guaHaoInfor.getDoctorName() + "  " + guaHaoInfor.getEmpTitName());
            ((TextView) findViewById(R.id.guahao_result_num)).setText(guaHaoInfor.getSequenceNumber());
            ((TextView) findViewById(R.id.guahao_result_place)).setText(guaHaoInfor.getPlaceOfVisit());
            ((TextView) findViewById(R.id.guahao_result_money)).setText("¥" + guaHaoInfor.getRegisterFee());
            ((TextView) findViewById(R.id.guahao_result_haobie)).setText(getIntent().getStringExtra("haobie"));
            // A missing paySignal defaults to 0, so the pay button stays hidden unless the caller
            // sends 1.
            payButton.setVisibility(getIntent().getIntExtra("paySignal", 0) == 1 ? View.VISIBLE : View.GONE);
        } else {
            stateText.setText("预约失败");
            msgText.setText(getIntent().getStringExtra("msg"));
            detailLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            ticketButton.setVisibility(View.GONE);
        }

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuaHaoResultActivity.this, PaymentModeActivity.class);
                // "reservation" tells the payment page that trade_id holds a reservation id rather
                // than outpatient items.
                intent.putExtra("orderType", "reservation");
                intent.putExtra("trade_id", guaHaoInfor.getReservation_id());
                startActivity(intent);
            }
        });
        ticketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket list opens with no extras; this button is hidden when the booking
                // failed.
                startActivity(new Intent(GuaHaoResultActivity.this, TicketListActivity.class));
            }
        });
        findViewById(R.id.guahao_result_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole booking flow registered in the collector, and this page then
                // finishes itself too.
                ActivityCollector.getInstance().finishAndClearActivities();
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gua_hao_result;
    }
}
