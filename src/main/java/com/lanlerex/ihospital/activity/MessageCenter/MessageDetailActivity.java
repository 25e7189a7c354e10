/*
 * Shows one message handed over in the intent by the message list. For messages whose type name is
 * "MANYIDU", it adds a satisfaction-evaluation section. onCreate builds the title bar and detail
 * views, reads the extras and fills in the text. onResume then queries the evaluation result using
 * the visit's times and patient id. Because this happens every time the screen returns to the
 * front, coming back from the evaluation form refreshes the state. The response sets the evaluated
 * flag and the visible labels, and the tap handler uses that flag to open either a new evaluation
 * form or the stored evaluation.
 */
package com.lanlerex.ihospital.activity.MessageCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.Treat.EvaluatedActivity;
import com.lanlerex.ihospital.activity.Treat.EvaluationActivity;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.model.EvaluateBean;
import com.lanlerex.ihospital.model.MessageGuaHaoData;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/*
 * 消息中心消息详情[每一页是一个消息实体类]
 */
public class MessageDetailActivity extends Activity {
    private String messageContent;
    private String messageId;
    private TextView detailContentText;

    private PercentLinearLayout contentLayout;

    private View titleBarBackView;
    private PercentLinearLayout titleBarLayout;
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView titleSymbolText;

    private View detailView;
    private TextView detailTitleText;
    private String title;

    private MessageGuaHaoData message;//消息数据
    private RelativeLayout evaluationLayout;
    private LinearLayout goEvaluateLayout;
    private TextView evaluationStatus;
    private TextView evaluationBtn;

    private View spaceLine;
    private boolean evaluated;
    private EvaluateBean evaluate;//评价内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Order matters: loadIntentData attaches a listener to a view found by initViews, and
        // bindData needs both the views and the message.
        initViews();
        loadIntentData();
        bindData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so message is already loaded here.
        if ("MANYIDU".equals(message.getTypeName())) {
            loadSatisfaction();
        }
    }

    private void initViews() {
        contentLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout_messageCenter_detail_contentLayout);
        // The title bar is inflated without a parent and added to contentLayout first.
        // findViewById only finds its inner views once they are attached.
        titleBarBackView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);
        contentLayout.addView(titleBarBackView);
        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        titleSymbolText = (TextView) findViewById(R.id.titlebar_symboltext);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        // The detail body goes inside the title bar's content layout, and it too must be added
        // before its text views are looked up.
        detailView = LayoutInflater.from(this).inflate(R.layout.componentview_messagecenter_detail, null);
        titleBarLayout.addView(detailView);
        detailContentText = (TextView) findViewById(R.id.tv_component_messagecenter_detail);
        detailTitleText = (TextView) findViewById(R.id.tv_component_messagecenter_detail_title);
        spaceLine = findViewById(R.id.space_line);
        evaluationStatus = (TextView) findViewById(R.id.evaluation_status);
        evaluationBtn = (TextView) findViewById(R.id.evaluation_btn);
        goEvaluateLayout = (LinearLayout) findViewById(R.id.go_evaluate_ll);
        evaluationLayout = (RelativeLayout) findViewById(R.id.evaluation_rel);
    }

    private void loadIntentData() {
        messageContent = getIntent().getStringExtra("MessageContent");
        messageId = getIntent().getStringExtra("message_id");
        title = getIntent().getStringExtra("title");
        // message is later read by bindData, onResume and goToEvaluate.
        message = getIntent().getParcelableExtra("data");

        Logger.logMessage(message.toString());

        goEvaluateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToEvaluate();
            }
        });
    }

    private void bindData() {
        detailContentText.setText(messageContent);

        titleSymbolText.setVisibility(View.INVISIBLE);
        titleText.setText("消息详情");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detailTitleText.setText(title);
        // Only satisfaction messages get the separator line. The evaluation section itself becomes
        // visible only through updateEvaluationState.
        if ("MANYIDU".equals(message.getTypeName())) {
            spaceLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载满意度调查结果
     */
    private void loadSatisfaction() {
        Map<String, String> params = new HashMap<>();
        // Both query keys come from the message's GUAHAO record, the same values goToEvaluate
        // hands to the evaluation form.
        params.put("times", message.getGUAHAO().getTimes());
        params.put("patient_id", message.getGUAHAO().getPatient_id());

        RetrofitManager.getInstance().request(HomeApplications.currentApiUrl + "/new_phase/satisfy-query-search", params, new Observer()
        {
            @Override
            public void onCompleted()
            {
            }
            @Override
            public void onError(Throwable e)
            {
                // Errors are only logged. The section keeps its previous state, which on first
                // load means it stays as the layout defines it.
                Logger.logMessage(e.toString());
            }
            @Override
            public void onNext(Object o)
            {
             handleResponse((String)o);
            }

            public void handleResponse(String json)
            {
                try
                {
                    evaluate = AppUtils.fromJson(json, EvaluateBean.class);
                    // A non-null times in the returned data means an evaluation exists, so state 2
                    // is used; otherwise state 1. If getData() returns null, this line throws, the
                    // catch prints it, and nothing changes.
                    if(evaluate.getData().getTimes()!=null)
                    {
                        updateEvaluationState(2);
                        evaluated = true;
                    }
                    else
                    {
                        updateEvaluationState(1);
                        evaluated = false;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * State 1 means not yet evaluated, and any other value is treated as evaluated. Both branches
     * reveal evaluationLayout.
     */
    private void updateEvaluationState(int state) {
        if (state == 1) {
            evaluationStatus.setText("未评价");
            evaluationStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            evaluationBtn.setText("去评价");
        } else {
            evaluationStatus.setText("已评价");
            evaluationStatus.setTextColor(getResources().getColor(R.color.wordcolor_light));
            evaluationBtn.setText("查看评价");
        }
        evaluationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 去评价
     */
    private void goToEvaluate() {
        // evaluated stays false until a response says otherwise, so a tap before the query answers
        // opens the new-evaluation form.
        if (!evaluated) {
            Intent intent = new Intent(this, EvaluationActivity.class);
            intent.putExtra("patient_id", message.getGUAHAO().getPatient_id());
            intent.putExtra("phone", message.getGUAHAO().getPhone());
            intent.putExtra("dept_code", message.getGUAHAO().getDeptSn());
            // The reservation code sent is the GUAHAO search code, and times is the same value
            // used by loadSatisfaction.
            intent.putExtra("reservationCode", message.getGUAHAO().getSearchCode());
            intent.putExtra("times", message.getGUAHAO().getTimes());
            intent.putExtra("deptName", message.getGUAHAO().getDeptName());
            startActivity(intent);
        } else {
            if (evaluate.getData() != null) {
                Intent intent = new Intent(this, EvaluatedActivity.class);
                // The whole EvaluateBean is passed as "data" for the read-only evaluation screen.
                intent.putExtra("data", evaluate);
                startActivity(intent);
            }
        }
    }

    /**
     * Nothing extra is released; the request observers are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
