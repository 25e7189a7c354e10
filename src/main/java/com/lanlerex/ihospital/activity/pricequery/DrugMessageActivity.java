/*
 * Shows the details of one drug chosen on another screen. onCreate sets the title, then
 * bindDrugData reads a DrugBean.DataBean from the launching intent and writes its fields into the
 * bound text views. The back row closes the screen. titleName is used right after super.onCreate,
 * so the views have to be bound by the time that call returns.
 */
package com.lanlerex.ihospital.activity.pricequery;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.pricequery.bean.DrugBean;
import com.lanlerex.ihospital.util.AppUtils;

public class DrugMessageActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.shape_type)
    TextView shapeType;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.made_address)
    TextView madeAddress;


    /**
     * Set only in bindDrugData, from the intent extra.
     */
    private DrugBean.DataBean drugData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("药品信息");
        titleName.setText("药品信息");

        bindDrugData();
    }

    private void bindDrugData() {
        // The launching intent must carry a parcelable DrugBean.DataBean under the key "data",
        // because every line below dereferences drugData.
        drugData = getIntent().getParcelableExtra("data");

        AppUtils.setTextSafely(name, drugData.getDrugname());
        AppUtils.setTextSafely(unit, drugData.getUnitname());
        AppUtils.setTextSafely(type, drugData.getYbname());
        // A yen sign is put before the raw value, so a retprice of 12.5 displays as "¥12.5".
        AppUtils.setTextSafely(price, "¥" + drugData.getRetprice());
        AppUtils.setTextSafely(shapeType, drugData.getPackunitname());
        AppUtils.setTextSafely(company, drugData.getManufactory());
        AppUtils.setTextSafely(madeAddress, drugData.getPvalue());
        AppUtils.setTextSafely(level, drugData.getSpecomment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_message;
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
