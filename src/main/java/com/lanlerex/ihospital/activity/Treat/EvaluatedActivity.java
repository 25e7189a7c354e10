/*
 * Displays a previously submitted satisfaction evaluation carried in the intent extra "data" as a
 * parcelable EvaluateBean. BaseActivity receives the layout through getLayoutId, and onCreate uses
 * the BindView fields right after super.onCreate. The satisfy option code picks the star count and
 * label. The three lower ratings list the aspects the patient was unhappy with, and the two higher
 * ones show the free-text suggestion; both kinds of detail are added as child views of
 * adviseContent.
 */
package com.lanlerex.ihospital.activity.Treat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.EvaluateBean;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.view.MyRatingBar;

public class EvaluatedActivity extends BaseActivity {


    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.star)
    MyRatingBar star;
    @BindView(R.id.satisfy_level)
    TextView satisfyLevel;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.advise_content)
    LinearLayout adviseContent;
    private EvaluateBean evaluateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText("满意度调查");
        setPageTitle("查看评价");
        // The bar is display-only; three stars is the default kept if the option code matches no
        // case.
        star.setClickable(false);
        star.setStar(3.0F);
        // A missing extra leaves evaluateBean null, and the calls that follow would then fail.
        evaluateBean = this.getIntent().getParcelableExtra("data");
        Logger.logMessage(evaluateBean.toString());
        showSatisfyLevel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluated;
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }

    private void showSatisfyLevel(){
        // An unrecognised code leaves the default three stars, an empty label and no detail rows.
        switch (evaluateBean.getData().getSatisfy_option()){
            case "HBMY":
                star.setStar(1.0F);
                satisfyLevel.setText("很不满意");
                showDissatisfyItems();
                break;
            case "BMY":
                star.setStar(2.0F);
                satisfyLevel.setText("不满意");
                showDissatisfyItems();
                break;
            case "YB":
                star.setStar(3.0F);
                satisfyLevel.setText("一般");
                showDissatisfyItems();
                break;
            case "MY":
                star.setStar(4.0F);
                satisfyLevel.setText("满意");
                showSuggestion();
                break;
            case "HMY":
                star.setStar(5.0F);
                satisfyLevel.setText("很满意");
                showSuggestion();
                break;
        }
    }

    private void showSuggestion(){
        status.setText("建议：");
        try{
            TextView contentMessage = new TextView(EvaluatedActivity.this);
            contentMessage.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null suggestion is shown as "暂无" rather than left blank.
            AppUtils.setTextSafely(contentMessage,
                    evaluateBean.getData().getSuggestion() != null ? evaluateBean.getData().getSuggestion()
                            : "暂无");

            adviseContent.addView(contentMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showDissatisfyItems(){
        status.setText("您对以下哪个方面不满意：");
        try{
            for (int i = 0; i<evaluateBean.getData().getList().size(); i++){
                // Each row is inflated without a parent, so its root layout attributes are dropped
                // and adviseContent applies its default params.
                View view = LayoutInflater.from(EvaluatedActivity.this).inflate(R.layout.evaluated_item_layout, null);
                TextView name = (TextView) view.findViewById(R.id.typename);
                TextView message = (TextView) view.findViewById(R.id.advise_message);
                AppUtils.setTextSafely(name, evaluateBean.getData().getList().get(i).getName());
                AppUtils.setTextSafely(message, evaluateBean.getData().getList().get(i).getText());
                adviseContent.addView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
