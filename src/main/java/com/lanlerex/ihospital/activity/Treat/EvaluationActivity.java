/*
 * Collects a patient's rating of a clinic visit and sends it to the hospital server. On start the
 * screen fetches the list of complaint items, then builds an adapter over them with one blank
 * NumberInfo per item. A star rating of 4 or 5 shows a free-text box, and 1 to 3 stars shows the
 * complaint list; the inputMode field records which one is active. The submit button reads the
 * patient and visit details from the launching intent. It then posts either the typed text or a
 * JSON array of the filled complaint items, and closes the screen when the server reports success.
 */
package com.lanlerex.ihospital.activity.Treat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.EvaluationAdapter;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.Payment.DemandsNoteActivity;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.EvaluationEntity;
import com.lanlerex.ihospital.model.EvaluationSubmit;
import com.lanlerex.ihospital.model.NumberInfo;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.view.MyRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

/**
 * 就诊评价
 */

public class EvaluationActivity extends BaseActivity {

    /**
     * Holds the complaint items. It gets its adapter only after loadEvaluationItems receives a
     * non-empty list.
     */
    private RecyclerView evaluationList;

    private TextView submitButton;

    // adapter
    private EvaluationAdapter adapter;

    // 数据源
    private List<EvaluationEntity.Data> dataItems = new ArrayList<>();
    /**
     * Answer slots kept parallel to dataItems: entry i holds the patient's answer for dataItems
     * entry i.
     */
    private List<NumberInfo> numberInfos = new ArrayList<>();
    private TextView answerTitleText;
    /**
     * 1 means free-text mode and 2 means complaint-list mode. It starts at 1 to match the
     * showTextInput call in initViews.
     */
    private int inputMode = 1;
    private EditText answerEdit;
    private String evaluationId = "";
    private MyRatingBar ratingBar;
    private TextView satisfyLevelText;
    private LinearLayout backLayout;
    private TextView symbolText;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be found before the request starts, because the request's callback sets
        // the adapter on evaluationList.
        super.onCreate(savedInstanceState);

        initViews();
        loadEvaluationItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    private void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        symbolText = (TextView) findViewById(R.id.titlebar_symboltext);

        submitButton = (TextView) findViewById(R.id.evaluation_ci_btn);
        evaluationList = (RecyclerView) findViewById(R.id.rv_evaluation);

        answerEdit = (EditText) findViewById(R.id.et_answer_content);
        answerTitleText = (TextView) findViewById(R.id.tv_answer_title2);
        messageText = (TextView) findViewById(R.id.message);
        // The department name comes from the "deptName" extra and is placed inside the fixed
        // welcome text.
        messageText.setText("感谢您光临示例诊疗中心"+getIntent().getStringExtra("deptName")+"，请您对本次就诊进行评价。我们会认真对待您的意见及建议，并结合实际情况进行电话回访，以便改进我们的工作。谢谢您的参与！");

        satisfyLevelText = (TextView) findViewById(R.id.satisfy_level);
        ratingBar = (MyRatingBar) findViewById(R.id.star);


        evaluationList.setLayoutManager(new LinearLayoutManager(this));

        evaluationList.setNestedScrollingEnabled(false);

        // 初始模式为文本输入模式
        showTextInput();

        // 返回事件
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 跳转到须知页面
        symbolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EvaluationActivity.this, DemandsNoteActivity.class));
            }
        });


        /**
         * 提交按钮事件
         */
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown first. Each exit below hides it: the failed list
                // check, and both the success and error callbacks.
                AppUtils.showLoading(EvaluationActivity.this);

                Intent intent = getIntent();
                // The extras are read from the launching intent at click time and passed to
                // submitSurvey unchanged.
                String patientId = intent.getStringExtra("patient_id");
                String phoneNumber = intent.getStringExtra("phone");
                String deptCode = intent.getStringExtra("dept_code");
                String reservationCode = intent.getStringExtra("reservationCode");
                String times = intent.getStringExtra("times");

                // 文本输入模式（4、5 星）
                if (inputMode == 1) {
                    // Text mode sends whatever is in the box, including an empty string, without
                    // checking it first.
                    String answerContent = answerEdit.getText().toString();
                    Logger.logMessage("" + answerContent);
                    // In text mode the typed answer fills the content argument and the JSON list
                    // argument is left empty. The list-mode call below does the reverse.
                    HospitalApi.submitSurvey(evaluationId,patientId,phoneNumber,deptCode,answerContent, "",times,reservationCode,
                            new ResultCallback() {

                        @Override
                        public void onResult(Object result) {

                            AppUtils.hideLoading();
                            Log.e("--result----", result.toString());

                            JsonWrapper jsonWrapper = new JsonWrapper(result.toString());
                            // The screen closes only when the response code is 200 and the data
                            // object's flag equals 1. Any other result shows a toast and keeps the
                            // screen open, so the user can submit again.
                            if (jsonWrapper.getInt("code") == 200) {

                                JsonWrapper jsonObject = jsonWrapper.getJsonObject("data");

                                if (jsonObject.getInt("") == 1) {

                                    ToastUtils.show("");
                                    finish();
                                } else {
                                    ToastUtils.show("");
                                }
                            } else {
                                ToastUtils.show("");
                            }
                        }
                    }, new ErrorListener() {

                        // A network or server error hides the loading indicator and leaves the
                        // screen open.
                        @Override
                        public void onError(JsonWrapper error) {

                            Log.e("--result----", error.toString());
                            ToastUtils.show("");
                            AppUtils.hideLoading();
                        }
                    });
                }

                // 不满意列表选择模式（1 到 3 星）
                else if (inputMode == 2) {

                    /**
                     * 有可见条目未填写内容时视为空；
                     * 至少有一个可见条目已填写且没有未填写的可见条目时才提交
                     */
                    int IsEmpty = 1;
                    // IsEmpty stays 1 unless some visible entry is filled, and any blank visible
                    // entry stops the loop with 1. For example, [VISIBLE filled, hidden, VISIBLE
                    // blank] gives 1 and blocks submission, while [VISIBLE filled, hidden] gives
                    // 0. If no entry is visible, or the list never loaded, the flag stays 1. In
                    // that case the method returns before the adapter is used.
                    for (int j = 0; j < numberInfos.size(); j++) {
                        if ("VISIBLE".equals(numberInfos.get(j).getType()) && ("".equals(numberInfos.get(j).getAnswer()) || numberInfos.get(j).getAnswer() == null)) {
                            IsEmpty = 1;
                            break;
                        } else if ("VISIBLE".equals(numberInfos.get(j).getType()) && !"".equals(numberInfos.get(j).getAnswer()) && numberInfos.get(j).getAnswer() != null) {
                            IsEmpty = 0;

                        }
                    }

                    if (IsEmpty != 0) {
                        Toast.makeText(EvaluationActivity.this, "请输入不满意内容", Toast.LENGTH_LONG).show();
                        AppUtils.hideLoading();
                        return;
                    } else {

                        List<EvaluationSubmit> list = new ArrayList<EvaluationSubmit>();
                        // Each filled visible entry becomes one EvaluationSubmit. Its type comes
                        // from dataItems at the same index, which depends on the one-to-one
                        // pairing built in loadEvaluationItems.
                        List<NumberInfo> numberInfo = adapter.getNumberInfos();
                        for (int i = 0; i < numberInfo.size(); i++) {
                            if ("VISIBLE".equals(numberInfo.get(i).getType()) && !"".equals(numberInfo.get(i).getAnswer()) && numberInfo.get(i).getAnswer() != null) {
                                EvaluationSubmit submit = new EvaluationSubmit();
                                submit.setType(dataItems.get(i).getFiled_name());
                                submit.setContent(numberInfo.get(i).getAnswer());
                                list.add(submit);
                            }
                        }
                        Log.e("", list.toString());

                        Gson gson = new Gson();
                        // The selected items are serialized into a JSON array string. It is sent
                        // as the list argument, with an empty text content.
                        String jsonString = gson.toJson(list);
                        Logger.logMessage("" + jsonString);
                        HospitalApi.submitSurvey(evaluationId,patientId,phoneNumber,deptCode,"", jsonString,times,reservationCode, new ResultCallback() {

                            @Override
                            public void onResult(Object result) {

                                AppUtils.hideLoading();
                                Log.e("--result----", result.toString());

                                JsonWrapper jsonWrapper = new JsonWrapper(result.toString());
                                if (jsonWrapper.getInt("code") == 200) {

                                    JsonWrapper jsonObject = jsonWrapper.getJsonObject("data");

                                    if (jsonObject.getInt("") == 1) {

                                        ToastUtils.show("");
                                        finish();
                                    } else {
                                        ToastUtils.show("");
                                    }
                                } else {
                                    ToastUtils.show("");
                                }
                            }
                        }, new ErrorListener() {

                            @Override
                            public void onError(JsonWrapper error) {

                                Log.e("--result----", error.toString());
                                ToastUtils.show("");
                                AppUtils.hideLoading();
                            }
                        });
                    }
                }

            }
        });


        /**
         * 改变星级时的回调监听
         */
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {

                // The rating is truncated toward zero, so 3.5 counts as 3 and selects list mode. A
                // value below 1 falls to default and leaves the mode unchanged.
                switch ((int) ratingCount) {

                    case 1:
                        satisfyLevelText.setText("");
                        evaluationId = "";
                        updateInputMode(1);

                        break;

                    case 2:
                        satisfyLevelText.setText("");
                        evaluationId = "";
                        updateInputMode(2);

                        break;

                    case 3:
                        satisfyLevelText.setText("");
                        evaluationId = "";
                        updateInputMode(3);
                        break;

                    case 4:
                        satisfyLevelText.setText("");
                        evaluationId = "";
                        updateInputMode(4);

                        break;

                    case 5:
                        satisfyLevelText.setText("");
                        evaluationId = "";
                        updateInputMode(5);

                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Levels 1 to 3 switch to the complaint list, and 4 or 5 switch to the text box. Any other
     * level changes nothing, and inputMode stays at its last value.
     */
    private void updateInputMode(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
                showDissatisfiedList();
                inputMode = 2;
                break;
            case 4:
            case 5:
                showTextInput();
                inputMode = 1;
                break;
        }
    }

    /**
     * 显示出不满意列表，文本输入框消失掉
     */
    private void showDissatisfiedList() {
        // Only the text box is hidden here; its content is not cleared. Text mode clears it on the
        // way back.
        evaluationList.setVisibility(View.VISIBLE);
        answerEdit.setVisibility(View.GONE);

        answerTitleText.setVisibility(View.VISIBLE);
        answerTitleText.setText("您对以下哪个地方不满意");


    }

    /**
     * 显示出文本输入框，不满意列表消失掉
     */
    private void showTextInput() {
        // The text box is emptied each time this mode is entered, so moving from list mode back to
        // 4 or 5 stars starts with a blank box. Answers already in the list are not reset.
        evaluationList.setVisibility(View.GONE);
        answerEdit.setVisibility(View.VISIBLE);

        answerTitleText.setVisibility(View.VISIBLE);
        answerTitleText.setText("");
        answerEdit.setText("");
    }

    /**
     * 请求不满意评价列表
     */
    private void loadEvaluationItems() {

        // The request carries no parameters; the item list depends only on the endpoint.
        Map<String, Object> fields = new HashMap<>();
        /**
         * 接口访问
         */
        RetrofitManager.getInstance().request(HomeApplications.currentApiUrl + "/new_phase/get-bad-survey", fields, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged. The list then has no adapter, so list mode shows
                // nothing and its submit check always blocks.
                Logger.logMessage(e.toString());
            }

            @Override
            public void onNext(String response) {

                EvaluationEntity evaluationItems = AppUtils.fromJson(response, EvaluationEntity.class);
                Logger.logMessage(response);
                Logger.logMessage(evaluationItems.toString());
                Logger.logMessage("----不满意评价列表返回的数据----" + evaluationItems.toString());
                // The code is compared as the string "200". Any other code is logged and leaves
                // the list without an adapter.
                if (evaluationItems.getCode().equals("200")) {
                    // A null or empty data list returns early, with the same outcome as a failed
                    // request.
                    if (evaluationItems.getData() == null || "".equals(evaluationItems.getData()) || evaluationItems.getData().size() == 0) {
                        return;
                    }

                    // Items are appended, not replaced. This method runs once from onCreate, so
                    // the lists start empty.
                    dataItems.addAll(evaluationItems.getData());

                    // Adds one blank answer slot per item, keeping numberInfos the same length as
                    // dataItems. The submit handler depends on that index pairing.
                    for (int i = 0; i < dataItems.size(); i++) {
                        numberInfos.add(new NumberInfo());
                    }
                    // 将数据传递到适配器中
                    adapter = new EvaluationAdapter(EvaluationActivity.this);
                    adapter.setData(dataItems, numberInfos);
                    evaluationList.setAdapter(adapter);

                } else {
                    Logger.logMessage("不满意评价列表返回的数据-----" + evaluationItems.getCode());
                }

            }
        });
    }







    // 收到退出消息时关闭页面

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {

        // Any String event delivered on the main thread is checked, but only one equal to
        // ExtraKeys.exitKey closes the screen; other strings are ignored.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

}
