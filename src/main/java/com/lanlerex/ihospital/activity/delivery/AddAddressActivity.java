/*
 * Form for adding or editing one delivery address. The "type" extra chooses the mode: 2 fills the
 * form from the parcelable "data" item, shows the delete button and posts to "update-address", and
 * any other value posts a new address to "add-address". Commit runs validateInput first, then
 * submitAddress sends the form as a string map to HomeApplications.wechatServiceUrl plus apiPath.
 * Delete posts the item id to "remove-address". Both requests finish the page only when the
 * response code is "200". The @BindView fields are already used right after super.onCreate, so
 * they must be bound by then.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.delivery.bean.AddressBean;
import com.lanlerex.ihospital.activity.delivery.bean.AddressItemBean;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.HashMap;

import rx.Observer;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.delete)
    Button delete;

    /**
     * Mode from the intent: 2 means edit; getInt returns 0 when the key is missing, which takes
     * the add path.
     */
    int type;
    /**
     * Read from the "isFirst" extra; getBoolean gives false when the caller does not send it.
     */
    boolean isFirst =false;
    /**
     * Endpoint suffix appended to wechatServiceUrl; it starts as "add-address" and changes only in
     * edit mode.
     */
    String apiPath;
    /**
     * Set only in edit mode; submitAddress and deleteAddress read its id, so it is null on the add
     * path.
     */
    AddressItemBean addressItem;

    CityPickerView cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText("编辑地址");
        setPageTitle("编辑地址");
        AppUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        initData();
        // The picker is built with the address TextView and shown later from onViewClicked.
        cityPicker = AppUtils.showCityPicker(this,address);
    }






    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }



    private void initData() {

        type = this.getIntent().getExtras().getInt("type");
        isFirst = this.getIntent().getExtras().getBoolean("isFirst");
        apiPath = "add-address";
        // Edit mode switches the endpoint, makes delete visible and copies the stored receiver,
        // phone, area and detail into the form.
        if (type == 2) {
            addressItem = getIntent().getParcelableExtra("data");
            apiPath = "update-address";
            delete.setVisibility(View.VISIBLE);
            name.setText(addressItem.getReceiver());
            phone.setText(addressItem.getTelephone());
            address.setText(addressItem.getAddrarea());
            detailAddress.setText(addressItem.getAddrdetail());
        }
    }

    private void submitAddress() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The patient id comes from the cached user info and ties the address to the current
        // patient.
        map.put("pid", UserInfoCache.getInstance().getUserInfo(this).getPatient_id());
        map.put("receiver", name.getText().toString());
        map.put("telephone", phone.getText().toString());
        map.put("addrarea", address.getText().toString());
        map.put("addrdetail", detailAddress.getText().toString());
        if(isFirst){
        }
        if (type == 2) {
            // An edit sends the record id and keeps the stored default flag, turned into "true" or
            // "false".
            map.put("id", addressItem.get_id());
            map.put("isDefault",String.valueOf(addressItem.isIsDefault()));
        }
        // onError only logs, so a network failure leaves the user on the form without a message.
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + apiPath, map, new Observer() {
            @Override
            public void onCompleted() {
                Logger.logMessage("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage("onError:" + e.toString());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String payload) {
                try {
                    AddressBean data = AppUtils.fromJson(payload, AddressBean.class);
                    Logger.logMessage(data.toString());
                    // Comparing from the "200" literal avoids a NullPointerException on a null
                    // code; any other code shows a toast, and parse errors are only printed.
                    if ("200".equals(data.getResult().getCode())) {
                        finish();
                    } else {
                        ToastUtils.show("网络错误");
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteAddress() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Deletion sends only the id of the item passed in for editing.
        map.put("id", addressItem.get_id());
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "remove-address", map, new Observer() {
            @Override
            public void onCompleted() {
                Logger.logMessage("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage("onError:" + e.toString());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String payload) {
                try {
                    AddressBean data = AppUtils.fromJson(payload, AddressBean.class);
                    Logger.logMessage(data.toString());
                    // A successful delete closes the page; the address list reloads itself in
                    // onResume.
                    if ("200".equals(data.getResult().getCode())) {
                        finish();
                    } else {
                        ToastUtils.show("网络错误");
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.address, R.id.commit, R.id.delete, R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                try{
                    // Hides the soft keyboard before opening the picker so it does not cover the
                    // picker.
                    AppUtils.hideKeyboard(this);
                    cityPicker.showCityPicker();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.commit:
                // Nothing is sent unless every field passes validation.
                if (validateInput()) {
                    submitAddress();
                }
                break;
            case R.id.delete:
                deleteAddress();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast, e.g. a filled
     * name with an empty phone shows only the phone message. The phone format check runs only once
     * the phone is known to be non-empty.
     */
    private boolean validateInput() {
        boolean result = false;
        if (AppUtils.isTextEmpty(name)) {
            ToastUtils.show("收货人不能为空");
        } else if (AppUtils.isTextEmpty(phone)) {
            ToastUtils.show("联系电话不能为空");
        } else if (!AppUtils.isTextEmpty(phone) && !AppUtils.isPhoneNumber(phone.getText().toString().trim())) {
            ToastUtils.show("联系电话格式错误");
        }  else if (AppUtils.isTextEmpty(address)) {
            ToastUtils.show("所在地区不能为空");
        } else if (AppUtils.isTextEmpty(detailAddress)) {
            ToastUtils.show("详细地址不能为空");
        } else {
            result = true;
        }
        return result;
    }
}
