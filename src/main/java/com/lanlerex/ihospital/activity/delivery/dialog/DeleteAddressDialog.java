/*
 * Asks the user to confirm deleting an address and, on confirm, asks the server to remove it. show
 * binds the cancel and confirm buttons to the given address and position; confirm calls
 * deleteAddress, which sends the address id to remove-address and, when the reply carries code
 * "200", passes the reply's data and the position to the listener. Both cancel and the handled
 * reply go through dismiss, which discards the Dialog, so the next show rebuilds it.
 */
package com.lanlerex.ihospital.activity.delivery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.delivery.bean.AddressBean;
import com.lanlerex.ihospital.activity.delivery.bean.AddressItemBean;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.AddressSelectListener;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;

import rx.Observer;

public class DeleteAddressDialog {

    private Context context;
    private TextView cancelView, confirmView;
    /**
     * Set to null by dismiss; show checks it to know whether the views must be rebuilt.
     */
    private Dialog dialog = null;

    public DeleteAddressDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.delete_dialog_layout);
        cancelView = dialog.findViewById(R.id.cancel);
        confirmView = dialog.findViewById(R.id.confirm);
    }

    public void show(final AddressItemBean bean,
                     final int position,
                     final AddressSelectListener listener) {
        // After a dismiss the old dialog and its views are gone, so a new one is inflated before
        // the buttons are wired.
        if (dialog == null) {
            initViews();
        }
        // Listeners are set on each show, replacing those from the previous call, so confirm acts
        // on the latest bean and position.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddress(bean,position,listener);
            }
        });
        dialog.show();
    }

    /**
     * Dropping the reference after cancel makes the next show build a fresh dialog.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    private void deleteAddress(final AddressItemBean bean,
                               final int position,
                               final AddressSelectListener listener) {

        AppUtils.showLoading(context);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.get_id());

        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "remove-address",
                map, new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Logger.logMessage("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error only the indicator is hidden; the dialog stays open
                        // and the listener is not called.
                        Logger.logMessage("onError:" + e.toString());
                        AppUtils.hideLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        handleResponse(s);
                    }

                    // Hides the loading indicator first so it closes whatever the reply holds; a
                    // "200" code notifies the listener before dismissing, any other code shows a
                    // toast and dismisses, and a parse failure is only printed, leaving the dialog
                    // open.
                    private void handleResponse(String s) {
                        AppUtils.hideLoading();
                        try {
                            AddressBean bean = AppUtils.fromJson(s, AddressBean.class);
                            Logger.logMessage(bean.toString());
                            if ("200".equals(bean.getResult().getCode())) {
                                listener.onItemSelected(bean.getData(),position);
                                dismiss();
                            }else {
                                ToastUtils.show("网络错误");
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
