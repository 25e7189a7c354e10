/*
 * Builds a reservation-cutoff reminder for one doctor work slot and shows it as a toast via
 * ToastUtils, using the slot's morning or afternoon marker and its remaining count.
 */
package com.lanlerex.ihospital.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.model.DoctorWorkTime_workInfor;

public class WorkTimePopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    DoctorWorkTime_workInfor workInfo;

    public WorkTimePopup(Activity act, DoctorWorkTime_workInfor info) {
        workInfo = info;
    }

    /**
     * The text is chosen by exact match on getAmpm(): 上午 gives the 9:30 cutoff message and 下午 the
     * 14:30 one, each followed by getReserveNum(). For example, 下午 with 3 slots left ends in
     * 目前剩余号数：3. Any other value leaves tipString null when it is passed to ToastUtils.show.
     */
    public void showReserveTip() {
        String tipString = null;
        if (workInfo.getAmpm().equals("上午")) {
            tipString = "上午9:30后，停止预约上午号, 如需看诊建议11:30前到院通过窗口、自助机挂号."
                    + "\n目前剩余号数：" + workInfo.getReserveNum() + ",请您及时关注剩余号源数量.";
        } else if (workInfo.getAmpm().equals("下午")) {
            tipString = "下午14:30后，停止预约下午号, 如需看诊建议16:30前到院通过窗口、自助机挂号."
                    + "\n目前剩余号数：" + workInfo.getReserveNum() + ",请您及时关注剩余号源数量.";
        }
        ToastUtils.show(tipString);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {

    }

}
