/*
 * Shows a menu of extra services. Each tap records a labelled custom event, builds an intent for
 * the target screen, and starts it, with most entries gated on login. The layout comes from
 * getLayoutId, and the generated view binding routes all ten clickable ids to onViewClicked.
 */
package com.lanlerex.ihospital.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.MedicationaAssistant.MedicationHelperActivity;
import com.lanlerex.ihospital.activity.Payment.DemandsNoteActivity;
import com.lanlerex.ihospital.activity.Treat.CallNumberActivity;
import com.lanlerex.ihospital.activity.askDoctor.FreeAskActivity;
import com.lanlerex.ihospital.activity.inHospitalService.MyHospitalActivity;
import com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationRegisterActivity;
import com.lanlerex.ihospital.activity.pricequery.PriceQueryMainActivity;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

public class MoreFunctionActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * The activity itself, used as the context for intents and event tracking.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleName is used right after super.onCreate, so binding has to be complete by the time
        // that call returns.
        titleName.setText("更多服务");
        setPageTitle("更多服务");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @OnClick({R.id.back_layout, R.id.paiduijiaohao, R.id.menzhenjiaofei,
            R.id.yuzhuyuandengji, R.id.zhuyuanfuwu, R.id.wujiachaxun,
            R.id.yongyaozixun, R.id.zaixianxiaobangshou, R.id.wifi_identification,R.id.medicine_delivery})
    public void onViewClicked(View view) {
        // Stays null for back and for the two entries that only show a toast, so no screen is
        // started for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back_layout:
                // Back closes the screen without recording an event.
                finish();
                break;
            case R.id.paiduijiaohao:
                AppUtils.trackCustomEvent(context, "实时叫号");
                intent = new Intent(context, CallNumberActivity.class);
                break;
            case R.id.menzhenjiaofei:
                AppUtils.trackCustomEvent(context, "门诊缴费");
                intent = new Intent(context, DemandsNoteActivity.class);
                intent.putExtra("flag", "0");
                break;
            case R.id.yuzhuyuandengji:
                AppUtils.trackCustomEvent(context, "住院预登记");
                intent = new Intent(context, PreHospitalizationRegisterActivity.class);
                break;
            case R.id.zhuyuanfuwu:
                AppUtils.trackCustomEvent(context, "住院服务");
                intent = new Intent(context, MyHospitalActivity.class);
                // The in-hospital service screen is opened with isHaveInfo set to true.
                intent.putExtra("isHaveInfo", true);
                break;
            case R.id.wujiachaxun:
                AppUtils.trackCustomEvent(context, "物价查询");
                intent = new Intent(context, PriceQueryMainActivity.class);
                break;
            case R.id.medicine_delivery:
                ToastUtils.show("此功能暂为开发");
                break;
            case R.id.yongyaozixun:
                AppUtils.trackCustomEvent(context, "用药助手");
                intent = new Intent(context, MedicationHelperActivity.class);
                break;
            case R.id.zaixianxiaobangshou:
                AppUtils.trackCustomEvent(context, "在线小帮手");
                intent = new Intent(context, FreeAskActivity.class);
                break;
            case R.id.wifi_identification:
                ToastUtils.show("此功能暂为开发");
                break;
            default:
                break;
        }

        // The id checks run first, so checkLoginOrRedirect is not called for those two entries;
        // for every other entry the screen opens only when it returns true.
        if (intent != null) {
            //物价查询、在线小帮手无需登录直接跳转
            if (view.getId() == R.id.wujiachaxun || view.getId() == R.id.zaixianxiaobangshou || AppUtils.checkLoginOrRedirect(this)) {
                startActivity(intent);
            }
        }

    }
}
