/*
 * Binds reservation records into list rows and runs the actions each row offers: opening the
 * details, cancelling, booking again and paying. getView picks the status label and action button
 * through bindStatus, which maps a record's number_status code to a background, a button text, a
 * click action and a Chinese label. Cancelling and the payment check each run an AsyncTask that
 * posts to a server, and shared fields carry state from the click to the callback: dialog holds
 * the open confirmation dialog, selectedItem the record being cancelled, and currentPosition the
 * row whose payment is being checked. The hosting Context must implement
 * ReservationRefreshListener, because a finished cancel casts it and calls refresh.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.GuaHao.DeptDoctorListActivity;
import com.lanlerex.ihospital.activity.GuaHao.PaymentModeActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.GuaHaoCancelResultActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.GuaHaoInforActivity;
import com.lanlerex.ihospital.customView.LoadingDialog;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.MedicareEntity;
import com.lanlerex.ihospital.model.ReservationList_item;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ReservationList_item> items;
    private ReservationRefreshListener listener;
    /**
     * Rebuilt on each payment check with the single key PatientID before it is handed to
     * MedicareCheckTask.
     */
    private Map<String, String> params;// 传给网络请求的参数
    /**
     * Shared by cancelReservation and showReorderDialog; each call replaces it, and the cancel
     * task closes whichever dialog is stored here when its response arrives.
     */
    private LoadingDialog dialog;
    private ReservationViewHolder currentHolder;
    /**
     * Set when the user confirms a cancel, and read after the response to pass the record on to
     * the result screen.
     */
    private ReservationList_item selectedItem;
    private Map<String, String> extras;
    /**
     * Shown when a pay tap starts the insurance check and dismissed in handleMedicareResult
     * whatever the result.
     */
    private LoadingDialogHelper loadingDialog;// 查询是否是医保用户时的dialog显示
    private String patientType;// 此处是患者的状态，是否是医保
    /**
     * Set by the pay button before checkMedicare runs; both checkMedicare and handleMedicareResult
     * read the record at this index.
     */
    private int currentPosition;

    public ReservationRecordAdapter(Context context, ArrayList<ReservationList_item> items) {
        this.context = context;
        this.items = items;
        this.extras = new HashMap<>();
        loadingDialog = new LoadingDialogHelper(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ReservationViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ReservationViewHolder();
            currentHolder = viewHolder;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_personal_center_reservationrecord, null);

            viewHolder.numStateView = (TextView) convertView.findViewById(R.id.list_item_guahao_record_numState);// 号的状态
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.list_item_guahao_record_date);// 提交日期
            viewHolder.orderDateView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_orderDate);// 预约的日期
            viewHolder.departmentView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_department);// 科室名称
            viewHolder.doctorView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_docNameAndPosition);// 预约医生
            viewHolder.patientNameView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_patient_name);// 就诊人名字
            viewHolder.sequenceView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_num);// 预约序号
            viewHolder.feeView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_money);// 预约费用
            viewHolder.lookInfoView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_lookinfor);// 看挂号信息
            viewHolder.cancelOrReorderButton = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_cancelOrderOrReOrder);// 取消预约或再次挂号按钮
            viewHolder.statusLayout = (PercentLinearLayout) convertView.findViewById(R.id.layout_list_item_guahao_record_status);
            viewHolder.cardTypeView = (TextView) convertView.findViewById(R.id.tv_listitem_guahao_record_haobie);// 号别
            viewHolder.neverPaymentView= (TextView) convertView.findViewById(R.id.never_payment);//未支付
            viewHolder.goPaymentView= (TextView) convertView.findViewById(R.id.go_payment);//去支付

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReservationViewHolder) convertView.getTag();
        }

        String resultStatus = null;
        // A recycled row keeps its old listener, text and background, so they are reset here;
        // bindStatus sets them again on every path except the empty-status one.
        viewHolder.cancelOrReorderButton.setOnClickListener(null);
        viewHolder.cancelOrReorderButton.setText("取消预约");
        viewHolder.cancelOrReorderButton.setBackgroundResource(0);

        // Overdue records with code "1" keep their real status, so the label reads 已取号 and the
        // button offers booking again.
        if (items.get(position).getIsOverdue().equals("1") && items.get(position).getNumber_status().equals("1")) {// 过期了,仍然显示订单状态为已取号
            resultStatus = bindStatus(items.get(position).getNumber_status(), viewHolder, position);
        } else if (items.get(position).getIsOverdue().equals("1") && items.get(position).getNumber_status().equals("0")) {
            // 过期且未取号，显示已过期
            resultStatus = bindStatus("6", viewHolder, position);
        } else if (TextUtils.isEmpty(items.get(position).getNumber_status())) {
            // An empty status skips bindStatus, so the row keeps the reset button: text 取消预约, no
            // background and no click action.
            resultStatus = "未知";
        } else {// 其他情况
            // bindStatus parses the code with Integer.parseInt; a non-numeric code such as "a"
            // throws before any view is changed, leaving resultStatus null and the button in its
            // reset state.
            try {
                resultStatus = bindStatus(items.get(position).getNumber_status(), viewHolder, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.cardTypeView.setText(items.get(position).getCardType());
        viewHolder.numStateView.setText(resultStatus);
        viewHolder.dateView.setText(items.get(position).getSubmitDate_text());
        viewHolder.orderDateView.setText(items.get(position).getVisitsDate_text() + " " + items.get(position).getAmpm());
        viewHolder.departmentView.setText(items.get(position).getDeptName());
        viewHolder.doctorView.setText(items.get(position).getDoctorName() + "  " + items.get(position).getEmpTitName());
        viewHolder.patientNameView.setText(items.get(position).getPatient_name());
        viewHolder.sequenceView.setText(items.get(position).getSequenceNumber());
        // The fee is shown with a yen sign in front, for example "¥5" for a fee of "5".
        viewHolder.feeView.setText("¥" + items.get(position).getRegisterFee());
        // A new listener is set on each bind, so a recycled row opens the record now at this
        // position; the whole record goes to the detail screen as a Serializable under "item".
        viewHolder.lookInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 预约挂号记录item到挂号详情页面
                Intent intent = new Intent(context, GuaHaoInforActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", items.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        // 判断是否是过期的单子 若本条已过期
        if (items.get(position).getIsOverdue().equals("1")) {
            // 已过期的话，不显示去支付按钮
            if ("1".equals(items.get(position).getFee_status())) {// 已支付
                viewHolder.goPaymentView.setVisibility(View.GONE);
                viewHolder.neverPaymentView.setVisibility(View.VISIBLE);
                viewHolder.neverPaymentView.setText("已支付");
            } else {// 未支付
                viewHolder.goPaymentView.setVisibility(View.GONE);
                viewHolder.neverPaymentView.setVisibility(View.VISIBLE);
                viewHolder.neverPaymentView.setText("未支付");
            }
        } else {
            // A record that is not overdue shows the pay button only when it is unpaid and its
            // code is "0"; unpaid records with any other code show the 未支付 label.
            if(items.get(position).getFee_status()!=null&&items.get(position).getFee_status().equals("1")){
                viewHolder.goPaymentView.setVisibility(View.GONE);
                viewHolder.neverPaymentView.setVisibility(View.VISIBLE);
                viewHolder.neverPaymentView.setText("已支付");
            }else{
                if(items.get(position).getNumber_status()==null){
                    viewHolder.neverPaymentView.setText("未知状态");
                }else if(items.get(position).getNumber_status().equals("0")){
                    viewHolder.goPaymentView.setVisibility(View.VISIBLE);
                    viewHolder.neverPaymentView.setVisibility(View.GONE);
                }else{
                    viewHolder.goPaymentView.setVisibility(View.GONE);
                    viewHolder.neverPaymentView.setVisibility(View.VISIBLE);
                    viewHolder.neverPaymentView.setText("未支付");
                }
            }
        }

        viewHolder.goPaymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only search codes starting with "10" may be paid in the app; for example "10123"
                // goes on to the insurance check, while any other prefix shows a toast saying the
                // booking was not made in the app. The code must be at least two characters long
                // for substring(0,2).
                if("10".equals(items.get(position).getSearchCode().substring(0,2))){
                    // 看就诊人是不是医保，如果是不能在线支付，如果不是可以去支付
                    currentPosition = position;
                    // The loading dialog opens before the request and is closed when the check
                    // returns.
                    loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                    checkMedicare();
                }else{
                    ToastUtils.show("非App所预约的号，不能在App支付。");
                }
            }
        });

        return convertView;
    }

    /**
     * 查询是否是医保
     */
    private void checkMedicare(){
        Logger.logError("这是当前 currentPosition==" + currentPosition);
        // Uses the row stored by the pay click, not a parameter, so the request follows the most
        // recent tap.
        String patientID = items.get(currentPosition).getPatient_id();
        Log.e("PatientID====", patientID);
        params = new HashMap<>();
        params.put("PatientID", patientID);
        Logger.logError("本条就诊人的ID" + patientID);
        // 查询是否是医保的请求数据
        new MedicareCheckTask().execute(params);
    }
    /**
     * 判断是否是医保
     */
    class MedicareCheckTask extends AsyncTask<Map<String, String>, Void, MedicareEntity> {
        @Override
        protected MedicareEntity doInBackground(Map<String, String>... params) {
            return requestMedicareInfo(params);
        }

        @Override
        protected void onPostExecute(MedicareEntity data) {
            handleMedicareResult(data);
        }

        // 查询医保状态发送网络请求
        protected MedicareEntity requestMedicareInfo(Map<String, String>... params) {
            String body = new HttpPostClient().post(context, params[0], HomeApplications.charsetName, HomeApplications.isMedicareUserUrl);
            Logger.logError("当前是不是医保用户返回的数据" + body);
            // The response is treated as a success only when it parses, its code is the string
            // "200" and it carries data; network failures, parse failures and other codes all
            // become null.
            MedicareEntity medicare = AppUtils.fromJson(body, MedicareEntity.class);
            if (medicare != null && "200".equals(medicare.getCode()) && medicare.getData() != null) {
                return medicare;
            }
            return null;
        }

        protected void handleMedicareResult(MedicareEntity data) {
            super.onPostExecute(data);
            loadingDialog.dismiss();// 关闭查询时的dialog
            // On null the dialog is closed and nothing else happens, so the user stays on the
            // list.
            if (data != null && data.getData() != null) {
                patientType = data.getData().getPatientType();// 是否是医保
                // Only patientType "1" counts as an insured patient and is refused online payment;
                // any other value, including an empty one, goes on to payment.
                if (!TextUtils.isEmpty(patientType) && patientType.equals("1")) {// 是医保
                    Toast.makeText(context, "医保用户暂不支持在线缴费，请选择到院缴费!", Toast.LENGTH_SHORT).show();
                }else{// 不是医保 可以走
                    // The payment screen opens only when the record has a reservation id, which is
                    // passed as trade_id with orderType "reservation".
                    if(!TextUtils.isEmpty(items.get(currentPosition).getReservation_id())){
                        Intent intent = new Intent(context, PaymentModeActivity.class);
                        intent.putExtra("orderType", "reservation");
                        intent.putExtra("trade_id", items.get(currentPosition).getReservation_id());
                        Logger.logError("trade_id:" + items.get(currentPosition).getReservation_id());
                        context.startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * 绑定相应的状态
     *
     * @param number_status
     * int型的状态码
     * @param viewHolder
     * 绑定的viewHolder
     * @param position 需要用到其中的参数
     * @return 返回的是最后的汉字字符串
     */
    private String bindStatus(final String number_status, ReservationViewHolder viewHolder, final int position) {

        // Codes 0 and anything outside 1 and 4 to 7 get the orange cancel button; codes 1, 4, 5, 6
        // and 7 get the green button for booking again.
        switch (Integer.parseInt(number_status)) {
            case 0:/* 状态为0，为预约成功 */// "未取号"
                viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_bg_light_green_radius_10dp);
                viewHolder.cancelOrReorderButton.setText("取消预约");
                viewHolder.cancelOrReorderButton.setBackgroundResource(R.drawable.shape_bg_orange_radius_30dp);
                viewHolder.cancelOrReorderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The uid comes from the cached user info and the reservation id from this
                        // row; cancelReservation asks for confirmation before any request is sent.
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", UserInfoCache.getInstance().getUserInfo(context).getUser_id());
                        params.put("reservation_id", items.get(position).getReservation_id());

                        System.out.println("取消预约的参数 ＝＝ uid--" + params.get("uid") + "  reservation_id--" + params.get("reservation_id"));
                        cancelReservation(params, position);

                    }
                });
                break;

            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
                /*
                 * 状态为1已取号，4已取消，5停诊，6过期，7退号，显示再次挂号
                 * 其他状态显示取消预约
                 */
                viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_bg_gray_radius_10dp);
                viewHolder.cancelOrReorderButton.setText("再次挂号");
                viewHolder.cancelOrReorderButton.setBackgroundResource(R.drawable.shape_bg_green_radius_30dp);
                viewHolder.cancelOrReorderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 挂号的提示框
                        showReorderDialog(position);
                    }
                });
                break;

            // An unlisted code such as 2 still gets the cancel button, although the second switch
            // labels it 未知状态.
            default:
                viewHolder.statusLayout.setBackgroundResource(R.drawable.shape_bg_light_green_radius_10dp);
                viewHolder.cancelOrReorderButton.setText("取消预约");
                viewHolder.cancelOrReorderButton.setBackgroundResource(R.drawable.shape_bg_orange_radius_30dp);
                viewHolder.cancelOrReorderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, String> params = new HashMap<>();
                        params.put("uid", UserInfoCache.getInstance().getUserInfo(context).getUser_id());
                        params.put("reservation_id", items.get(position).getReservation_id());

                        System.out.println("取消预约的参数 ＝＝ uid--" + params.get("uid") + "  reservation_id--" + params.get("reservation_id"));
                        cancelReservation(params, position);

                    }
                });
                break;
        }

        // A second switch on the same code picks the label, so the button choice and the label are
        // set apart; for example code 5 gives a gray background, the 再次挂号 button and the label 停诊.
        String numStateString = null;// 订单显示的信息

        switch (Integer.parseInt(number_status)) {
            case 0:
                // 0,未取号
                numStateString = "未取号";
                break;

            case 1:
                numStateString = "已取号";
                break;

            case 4:
                numStateString = "已取消";
                break;

            case 5:
                numStateString = "停诊";
                break;

            case 6:
                numStateString = "已过期";
                break;

            case 7:
                numStateString = "已退号";
                break;

            default:
                numStateString = "未知状态";
                break;
        }

        return numStateString;
    }

    /**
     * 取消预约，发送网络请求
     */
    private void cancelReservation(Map<String, String> params, final int position) {
        // The dialog is kept in the shared field so handleCancelResult can close it; confirming
        // does not close it here, only a non-null response does.
        dialog = new LoadingDialog(context, R.layout.dialog_simple, R.style.customDialog);
        dialog.show();
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_dialog_simple_cancel);
        TextView commitTextView = (TextView) dialog.findViewById(R.id.tv_dialog_simple_commit);
        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        commitTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                System.out.println("取消挂号");
                // The record is saved before the request so the result screen can show the one
                // that was cancelled.
                selectedItem = items.get(position);
                new CancelReservationTask().execute(params);
            }
        });

    }

    /**
     * 取消预约请求
     */
    class CancelReservationTask extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            return requestCancel(params);

        }

        @Override
        protected void onPostExecute(String result) {
            handleCancelResult(result);
        }

        // 向服务器发送取消预约的网络请求
        protected String requestCancel(Map<String, String>... params) {
            return new HttpPostClient().post(context, params[0], HomeApplications.charsetName, HomeApplications.reservationCancelUrl);
        }

        /**
         * 对服务器返回的结果进行分析
         */
        protected void handleCancelResult(String result) {
            super.onPostExecute(result);
            System.out.println("  取消预约的json====" + result);
            try {
                // A null body, for example after a network failure, is ignored and the dialog
                // stays open.
                if (result != null) {
                    // 判断是否是取消成功
                    JSONObject jsonObject = new JSONObject(result);
                    //关闭对话框 刷新页面
                    dialog.cancel();
                    // The list is refreshed before the result screen opens, whether or not the
                    // server accepted the cancel.
                    listener = (ReservationRefreshListener) context;
                    listener.refresh();
                    // 成功说明从服务器拿到了数据 跳转到相应的页面
                    Intent intent = new Intent(context, GuaHaoCancelResultActivity.class);
                    // The code must be the JSON string "200": a numeric 200 is an Integer, which
                    // is not equal to the String "200", so it would give resultSignal 0.
                    if (jsonObject.get("code").equals("200")) {
                        // 成功，去成功界面
                        intent.putExtra("resultSignal", 1);
                    } else {
                        // 失败 去失败的界面
                        intent.putExtra("resultSignal", 0);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ReservationList_item", selectedItem);
                    intent.putExtras(bundle);
                    // A missing msg throws JSONException after the refresh but before the result
                    // screen starts; malformed JSON throws before the dialog is closed.
                    intent.putExtra("msg", jsonObject.getString("msg"));
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 再次挂号
     */
    private void showReorderDialog(final int position) {
        // Reuses the simple dialog layout with new content text, and stores it in the shared
        // dialog field so the buttons can close it.
        dialog = new LoadingDialog(context, R.layout.dialog_simple, R.style.customDialog);
        dialog.show();
        TextView contentTextView = (TextView) dialog.findViewById(R.id.tv_dialog_simple_contentText);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_dialog_simple_cancel);
        TextView commitTextView = (TextView) dialog.findViewById(R.id.tv_dialog_simple_commit);
        contentTextView.setText("确定要再次预约吗？");
        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        commitTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The doctor list opens for the same department and doctor as the old record, with
                // the current user id; the dialog is closed only after the screen is started.
                Intent intent = new Intent(context, DeptDoctorListActivity.class);
                intent.putExtra("uid", UserInfoCache.getInstance().getUserInfo(context).getUser_id());
                intent.putExtra("dept_id", items.get(position).getDept_id());
                intent.putExtra("dept_sn", items.get(position).getDeptSn());
                intent.putExtra("doctor_sn", items.get(position).getDoctorSn());
                context.startActivity(intent);
                dialog.cancel();

            }

        });

    }

    /**
     * Holds the child views of one row so getView looks them up once per inflated row and reuses
     * them after that.
     */
    class ReservationViewHolder {
        TextView numStateView;// 号的状态
        TextView dateView;// 挂号信息下方提交日期
        TextView orderDateView;// 挂号单上面的预约日期和时间段
        TextView departmentView;// 挂号单下面的科室
        TextView doctorView;// 挂号单下面的医生
        TextView patientNameView;// 挂号单下面就诊人的名字
        TextView sequenceView;// 挂号单下面的序列号
        TextView feeView;// 挂号费
        TextView lookInfoView;// 查看挂号信息
        TextView cardTypeView;// 号别
        TextView cancelOrReorderButton;// 取消挂号或者再次挂号
        PercentLinearLayout statusLayout;// 状态区域布局
        /**
         * The pay button and the payment label; getView usually shows one of them and hides the
         * other.
         */
        TextView goPaymentView,neverPaymentView;
    }

    /**
     * Must be implemented by the Context passed to the constructor, since a finished cancel casts
     * that Context to this type.
     */
    public interface ReservationRefreshListener {
        void refresh();//刷新接口
    }

}
