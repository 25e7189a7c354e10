/*
 * Shows one medical service or material item. onCreate sets the title, then bindMaterialData
 * copies fields of the DrugBean.DataBean carried by the launching intent into the bound text
 * views, and the back row finishes the screen. It uses the same bean type as the drug screen but
 * reads the charge-side getters, such as getName and getPrice, instead of the drug ones.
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

public class MaterialMessageActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.basis)
    TextView basis;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.content)
    TextView content;

    private DrugBean.DataBean materialData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("医疗服务和材料");
        titleName.setText("医疗服务和材料");

        bindMaterialData();
    }

    private void bindMaterialData() {
        // The intent must carry a parcelable under "data", because each following line
        // dereferences materialData.
        materialData = getIntent().getParcelableExtra("data");

        AppUtils.setTextSafely(name, materialData.getName());
        AppUtils.setTextSafely(id, materialData.getExtendcode());
        AppUtils.setTextSafely(unit, materialData.getChargeunit());
        // The yen sign is put before the raw price, so a price of 30 shows as "¥30".
        AppUtils.setTextSafely(price, "¥" + materialData.getPrice());
        AppUtils.setTextSafely(basis, materialData.getComment2());
        AppUtils.setTextSafely(company, materialData.getManuname());
        AppUtils.setTextSafely(content, materialData.getComment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_message;
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
