/*
 * Shows the signed-in user's medication plan in a vertical list, fetched with
 * HospitalApi.getMedicationPlan using the cached user id and fetched again on every onResume, so
 * the list refreshes after returning from another screen. A successful response with a non-empty
 * list replaces the adapter and hides the empty view, while the firstLoad flag lets the empty view
 * appear only for a failure that comes before anything else has loaded. The adverse-reaction text
 * opens UntowardEffectActivity, and the message text opens ChatListActivity.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.askDoctor.ChatListActivity;
import com.lanlerex.ihospital.adapter.MedicationHelperAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.MedicationHelperBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 用药助手页面
 */
public class MedicationHelperActivity extends BaseActivity {
    /**
     * Stays true until either a non-empty load succeeds or the first request error arrives. After
     * that, errors no longer show the empty view.
     */
    private boolean firstLoad = true;

    private LinearLayout backLayout;
    private XRecyclerView prescriptionList;
    // 不良反应界面跳转的TextView
    private TextView adverseReactionTv;
    public TextView messageTv;

    private String patientId;
    public RelativeLayout noMessageView;

    private MedicationHelperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改标题
        setPageTitle("用药助手");
        // initViews must run first, because setupRecycler and setListeners both use the views it
        // looks up.
        initViews();
        setupRecycler();
        setListeners();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        prescriptionList = (XRecyclerView) findViewById(R.id.lv_prescription_list);
        adverseReactionTv = (TextView) findViewById(R.id.tv_adverse_reaction);
        messageTv = (TextView) findViewById(R.id.activity_medication_message_tv);
        noMessageView = (RelativeLayout) findViewById(R.id.no_message_view_rl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medication_helper;
    }

    private void setupRecycler() {
        // The message entry starts out hidden. Nothing in this screen shows it again.
        messageTv.setVisibility(View.INVISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        prescriptionList.setLayoutManager(layoutManager);
        // This first fetch runs in onCreate, and onResume fetches again right after it, so the
        // first display sends two requests.
        loadPrescriptions();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 界面跳转
        adverseReactionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "不良反应上报");
                Intent intent = new Intent(MedicationHelperActivity.this, UntowardEffectActivity.class);
                // The patient id is passed under the key "patientID", which is the same key
                // MedicationRemindActivity reads for its patient id.
                intent.putExtra("patientID", patientId);
                startActivity(intent);
            }
        });
        setAdverseReactionText();

        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is cleared before the chat list opens.
                messageTv.setSelected(false);
                Intent intent = new Intent(MedicationHelperActivity.this, ChatListActivity.class);
                startActivity(intent);

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the list current after the user comes back from a
        // reminder, chat or report screen.
        loadPrescriptions();

    }


    private void loadPrescriptions() {

        // The user id is turned into a String by concatenating it with "".
        HospitalApi.getMedicationPlan(UserInfoCache.getInstance().getUserInfo(MedicationHelperActivity.this).getUser_id() +
                "", new ResultCallback() {
            @Override
            public void onResult(Object data) {
                MedicationHelperBean mData = (MedicationHelperBean) data;
                Log.e("用药助手返回的数据-----", mData.toString());
                if (mData.getCode().equals("200")) {

                    // A null or empty list changes nothing here: the old adapter, the empty view's
                    // visibility and firstLoad all stay as they were.
                    if (mData.getData() != null && !"".equals(mData.getData()) && mData.getData().size() != 0) {
                        // Each non-empty success builds a new adapter, which replaces the whole
                        // list instead of appending to it.
                        adapter = new MedicationHelperAdapter(MedicationHelperActivity.this, mData.getData(), patientId);
                        prescriptionList.setAdapter(adapter);
                        noMessageView.setVisibility(View.GONE);
                        firstLoad = false;
                    }
                } else {

                    Log.e("用药助手请求失败返回的数据-----", mData.getCode());

                }

            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {
                Log.e("用药助手失败返回的数据-----", wrapper.toString());
                // The empty view appears only if this error is the first outcome the screen gets.
                // For example, if a non-empty list has already loaded, a later error keeps that
                // list on screen.
                if (firstLoad) {
                    noMessageView.setVisibility(View.VISIBLE);
                }
                firstLoad = false;
            }
        });
    }

    private void setAdverseReactionText() {
        SpannableString text = new SpannableString(getString(R.string.adverse_reaction));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFAF21"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // Only the last six characters of the adverse_reaction string get the colour and
        // underline, so the string must be at least six characters long or setSpan throws.
        int beginIndex = text.length() - 6;
        text.setSpan(span, beginIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap on the span draws no highlight behind it.
        adverseReactionTv.setHighlightColor(Color.TRANSPARENT);
        adverseReactionTv.setText(text);
        // LinkMovementMethod makes the ClickableSpan receive taps. Without it the span would only
        // be drawn.
        adverseReactionTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
