/*
 * Lists reservation records in a BaseAdapter, recycling row views through a ViewHolder stored as
 * each view's tag. Each row shows the visit date and period, department, card type, doctor and
 * title, patient, sequence number and fee, plus two actions. The detail action opens
 * GuaHaoInforActivity with the whole record. The evaluate action opens EvaluationActivity when the
 * record is not yet evaluated. Otherwise it shows a loading indicator, queries the server for the
 * stored evaluation, and opens EvaluatedActivity with the parsed result. The indicator is hidden
 * either in onError or in onSatisfyResult.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.PersonalCenter.GuaHaoInforActivity;
import com.lanlerex.ihospital.activity.Treat.EvaluatedActivity;
import com.lanlerex.ihospital.activity.Treat.EvaluationActivity;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.model.EvaluateBean;
import com.lanlerex.ihospital.model.ReservationList_item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class SatisfyListAdapter extends BaseAdapter {

    /**
     * Stored as passed in; getView and the click listeners read from this list.
     */
    private List<ReservationList_item> reservations;
    private Context context;

    public SatisfyListAdapter(Context context, List<ReservationList_item> reservations) {
        this.context = context;
        this.reservations = reservations;
    }

    @Override
    public int getCount() {
        // The row count is the list size, read on every call.
        return reservations.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the layout and keeps its holder as the tag; a recycled row takes the
        // holder back from the tag, so every recycled view must come from this adapter.
        if (view == null) {
            view = View.inflate(context, R.layout.satisfy_item_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Date and period are joined with one space; doctor and title below use two spaces.
        AppUtils.setTextSafely(viewHolder.recordOrderDate, reservations.get(i).getVisitsDate_text() + " " + reservations.get(i).getAmpm());
        AppUtils.setTextSafely(viewHolder.recordDepartment, reservations.get(i).getDeptName());
        AppUtils.setTextSafely(viewHolder.recordHaobie, reservations.get(i).getCardType());
        AppUtils.setTextSafely(viewHolder.ecordDocNameAndPosition, reservations.get(i).getDoctorName() + "  " + reservations.get(i).getEmpTitName());
        AppUtils.setTextSafely(viewHolder.patientName, reservations.get(i).getPatient_name());
        AppUtils.setTextSafely(viewHolder.num, reservations.get(i).getSequenceNumber());
        // The fee gets a yuan suffix, so a fee of "10" shows as "10元".
        AppUtils.setTextSafely(viewHolder.cost, reservations.get(i).getRegisterFee() + "元");
        // Evaluated records show the "view evaluation" label and the rest show "go evaluate";
        // handleEvaluate branches on the same flag.
        AppUtils.setTextSafely(viewHolder.evaluate, reservations.get(i).isSatisfy() ? "查看评价" : "去评价");
        // Listeners are set again on every getView call, replacing those from the row's previous
        // record, and capture the final index i of this call.
        viewHolder.check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GuaHaoInforActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable here requires ReservationList_item to be Serializable;
                // GuaHaoInforActivity reads it back under the key "item".
                bundle.putSerializable("item", reservations.get(i));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        viewHolder.evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the record passed here both come from the same list entry, read
                // when the tap happens.
                handleEvaluate(reservations.get(i).isSatisfy(), reservations.get(i));
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.record_orderDate)
        TextView recordOrderDate;
        @BindView(R.id.record_department)
        TextView recordDepartment;
        @BindView(R.id.record_haobie)
        TextView recordHaobie;
        @BindView(R.id.ecord_docNameAndPosition)
        TextView ecordDocNameAndPosition;
        @BindView(R.id.patient_name)
        TextView patientName;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.cost)
        TextView cost;
        @BindView(R.id.check_detail)
        TextView check_detail;
        @BindView(R.id.evaluate)
        TextView evaluate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An unevaluated record opens the submission screen with the patient id, phone, department
     * code, search code as "reservationCode", times and department name; an evaluated one goes to
     * the server query.
     */
    private void handleEvaluate(boolean satisfy, ReservationList_item reservationList_item) {
        if (!satisfy) {
            Intent intent = new Intent(context, EvaluationActivity.class);
            intent.putExtra("patient_id", reservationList_item.getPatient_id());
            intent.putExtra("phone", reservationList_item.getPhone());
            intent.putExtra("dept_code", reservationList_item.getDeptSn());
            intent.putExtra("reservationCode", reservationList_item.getSearchCode());
            intent.putExtra("times", reservationList_item.getTimes());
            intent.putExtra("deptName", reservationList_item.getDeptName());
            context.startActivity(intent);
        } else {
            querySatisfy(reservationList_item);
        }

    }

    /**
     * 查询该次就诊已提交的评价
     */
    private void querySatisfy(final ReservationList_item reservationList_item) {
        // The loading indicator stays up until onError or onSatisfyResult hides it; onCompleted
        // does nothing.
        AppUtils.showLoading(context);
        Map<String, String> params = new HashMap<>();
        // times and patient_id together pick out the visit whose evaluation is fetched.
        params.put("times", reservationList_item.getTimes());
        params.put("patient_id", reservationList_item.getPatient_id());
        // The address is HomeApplications.currentApiUrl followed by a fixed path, and the response
        // arrives as a raw string.
        RetrofitManager.getInstance().request(HomeApplications.currentApiUrl + "/new_phase/satisfy-query-search", params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage(e.toString());
                AppUtils.hideLoading();
            }

            @Override
            public void onNext(String s) {
                // Each response string is passed on for parsing and for opening the result screen.
                onSatisfyResult(s);
            }
        });
    }

    /**
     * 请求结果解析
     */
    private void onSatisfyResult(String result) {
        try {
            // Hiding the indicator first clears it even when parsing or the screen start then
            // throws.
            AppUtils.hideLoading();
            // The parsed bean goes to EvaluatedActivity under the key "data".
            EvaluateBean bean = AppUtils.fromJson(result, EvaluateBean.class);
            Intent intent = new Intent(context, EvaluatedActivity.class);
            intent.putExtra("data", bean);
            context.startActivity(intent);
        } catch (Exception e) {
            // A parse or start failure is only printed, and no screen opens.
            e.printStackTrace();
        }
    }
}
