/*
 * Shows usage guidance for one prescribed drug. It reads prescription fields from the intent and,
 * on every resume, fetches the patient's drug list for the given times. It picks the entry
 * matching the current drugId, then fetches that drug's instructions. Instructions appear as a
 * notes list, or, when there are none, the frequency, dosage and take mode come from the drug list
 * entry. Tapping the title opens a popup chooser that switches drugId, specification and
 * selectedIndex and reloads the details. drugTypes and selectedIndex are shared by the chooser,
 * both network callbacks and the reminder button.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.askDoctor.ChatListActivity;
import com.lanlerex.ihospital.activity.askDoctor.ChatWithDoctorActivity;
import com.lanlerex.ihospital.adapter.DrugTypeAdapter;
import com.lanlerex.ihospital.adapter.MedicationGuideAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.DrugDetailsBean;
import com.lanlerex.ihospital.model.DrugTypeBean;
import com.lanlerex.ihospital.model.QuestionOnlineResultBean;
import com.lanlerex.ihospital.util.BasePopupWindow;
import com.lanlerex.ihospital.customView.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicationGuideActivity extends Activity {
    /**
     * Its selected state marks a new message: a "new_message" event sets it and a tap clears it.
     */
    public TextView messageView;
    private LinearLayout backLayout;
    private TextView drugNameTitle;
    private View guideView;
    private ScrollView scrollView;
    private TextView drugNameView;
    private TextView drugSpellView;
    private DrugTypeAdapter drugAdapter;
    /**
     * Starts empty and is replaced only by a non-empty list from loadDrugList.
     */
    private List<DrugTypeBean.DataEntity> drugTypes;
    private List<DrugDetailsBean.DataEntity.ItemsEntity> drugItems;
    private DrugTypeBean drugTypeBean;
    private Button askButton;
    private NoScrollListView notesListView;
    private MedicationGuideAdapter notesAdapter;
    private String drugSpecifications, drugAmount;
    private String prescribeCode;
    private String patientId;
    private String drugName;
    private String frequency, drugDay, useDosage, useDosageUnit, takeMode;
    private TextView frequencyView;
    private TextView takeWayView;
    private LinearLayout emptyLayout;
    /**
     * Start from the intent and are overwritten by the chooser; together they form the details
     * request.
     */
    private String drugId, specification;
    /**
     * Index into drugTypes for the drug currently shown.
     */
    private int selectedIndex = 0;
    /**
     * Sent with patientId to request the drug list.
     */
    private String times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_guide);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        backLayout = findViewById(R.id.back_layout);
        drugNameTitle = findViewById(R.id.tv_guide_all_drug_category_name);
        notesListView = findViewById(R.id.lv_medications_notes);
        scrollView = findViewById(R.id.sv_slide);
        guideView = findViewById(R.id.ll_guide);
        askButton = findViewById(R.id.btn_open_ask);
        drugNameView = findViewById(R.id.tv_drug_name);
        drugSpellView = findViewById(R.id.tv_drug_name_pinyin);
        emptyLayout = findViewById(R.id.linear);
        frequencyView = findViewById(R.id.tv_frequency);
        takeWayView = findViewById(R.id.tv_take_way);
        messageView = findViewById(R.id.activity_medication_details_message_tv);
        messageView.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        drugSpecifications = intent.getStringExtra("DrugSpecifications");
        drugAmount = intent.getStringExtra("DrugAmount");
        prescribeCode = intent.getStringExtra("PrescribeCode");
        patientId = intent.getStringExtra("PatientID");
        drugName = intent.getStringExtra("drugName");
        frequency = intent.getStringExtra("Frequency");
        drugDay = intent.getStringExtra("DrugDay");
        useDosage = intent.getStringExtra("DrugUseDosage");
        useDosageUnit = intent.getStringExtra("DrugUseDosageUnit");
        takeMode = intent.getStringExtra("TakeMode");
        drugId = intent.getStringExtra("DrugId");
        specification = intent.getStringExtra("Specification");
        times = intent.getStringExtra("Times");
        // The intent's drug name is the title until the chooser replaces it.
        drugNameTitle.setText(drugName);
        drugTypes = new ArrayList<>();
        drugItems = new ArrayList<>();
        // Created once and reused for every popup, which hands it the current drugTypes each time.
        drugAdapter = new DrugTypeAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the reminder or chat screens, and
        // each successful load also requests the details again.
        loadDrugList();
    }

    private void initListeners() {
        // Scrolls the guide to vertical offset 20.
        scrollView.smoothScrollTo(0, 20);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        drugNameTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrugChooser();
            }
        });

        askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOnlineQuestion();
            }
        });

        findViewById(R.id.btn_open_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用药提醒 for the drug shown: the chosen list entry once the list has loaded.
                DrugTypeBean.DataEntity drug = drugTypes.isEmpty() ? null : drugTypes.get(selectedIndex);
                Intent intent = new Intent(MedicationGuideActivity.this, MedicationRemindActivity.class);
                intent.putExtra("drugName", drug != null ? drug.getDrugName() : drugName);
                intent.putExtra("frequency", drug != null ? drug.getFrequency() : frequency);
                intent.putExtra("drugUseDosage", drug != null ? drug.getDrugUseDosage() : useDosage);
                intent.putExtra("drugUseDosageUnit", drug != null ? drug.getDrugUseDosageUnit() : useDosageUnit);
                // prescribeCode and patientID always come from the intent, while drugId is the
                // field the chooser may have changed.
                intent.putExtra("prescribeCode", prescribeCode);
                intent.putExtra("patientID", patientId);
                intent.putExtra("drugId", drugId);
                startActivity(intent);
            }
        });

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the new-message mark before opening the chat list.
                messageView.setSelected(false);
                Intent intent = new Intent(MedicationGuideActivity.this, ChatListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void requestOnlineQuestion() { // 在线提问
        HospitalApi.getOnlineDoctor(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                QuestionOnlineResultBean bean = (QuestionOnlineResultBean) object;
                // Only code "200" with data opens the chat; any other code does nothing, and the
                // toast appears only when the request itself fails.
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) {
                        openChat(bean);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper errorBean) {
                Toast.makeText(MedicationGuideActivity.this, "客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openChat(QuestionOnlineResultBean bean) {
        Intent intent = new Intent(this, ChatWithDoctorActivity.class);
        intent.putExtra("chatType", 1);
        // The chat partner is the account returned by the online-doctor request.
        intent.putExtra("userId", bean.getData().getAccount());
        startActivity(intent);
    }

    private void showDrugChooser() {
        View content = LayoutInflater.from(this).inflate(R.layout.id_type_time_choose_layout, null);
        View bottom = LayoutInflater.from(this).inflate(R.layout.item_bottom_layout, null);
        // The two hooks are left empty; the list and cancel views are wired below, after
        // construction.
        final BasePopupWindow popup = new BasePopupWindow(this, content, bottom) {
            @Override
            protected void initContentViews(View content, View bottom) {
            }

            @Override
            protected void initBottomViews(View content, View bottom) {
            }
        };
        final ListView drugListView = content.findViewById(R.id.lv_time_list);
        TextView cancelView = bottom.findViewById(R.id.btn_time_type);

        ViewGroup.LayoutParams para = drugListView.getLayoutParams();
        // With more than 6 drugs the list gets a fixed height of 650 pixels so it scrolls inside
        // the popup, for example with 7 drugs. A fade duration of 0 keeps the scrollbar visible.
        if (drugTypes.size() > 6) {
            para.height = 650;
            drugListView.setScrollBarFadeDuration(0);
        } else {
            para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        drugListView.setLayoutParams(para);

        drugAdapter.setDrugs(drugTypes);
        drugListView.setAdapter(drugAdapter);
        drugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                // selectedIndex indexes drugTypes, the list this chooser shows.
                selectedIndex = position;
                TextView name = view.findViewById(R.id.tv_medicine_name_item);
                // The title takes its text from the tapped row's view, not from drugTypes.
                drugNameTitle.setText(name.getText());
                drugNameView.setText(drugTypes.get(selectedIndex).getDrugName());
                drugSpellView.setText(drugTypes.get(selectedIndex).getDrugSpell());
                drugId = drugTypes.get(position).getDrugId();
                specification = drugTypes.get(position).getSpecifications();
                // Requests details with the new drugId and specification; its fallbacks read
                // drugTypes at the selectedIndex just set.
                loadDrugDetails();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // The popup is shown anchored to the guide layout.
        popup.showAt(guideView);
    }

    private void loadDrugList() {
        HospitalApi.getDrugTypeList(times, patientId, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                // Stored even when the code is not "200". Only a non-empty list replaces
                // drugTypes, which the chooser and the detail fallbacks read at selectedIndex.
                drugTypeBean = (DrugTypeBean) object;
                Log.e("药品列表返回的数据-----", object.toString());
                if (drugTypeBean.getCode().equals("200")) {
                    List<DrugTypeBean.DataEntity> temp = drugTypeBean.getData();

                    if (temp != null) {
                        if (temp.size() != 0) {
                            drugTypes = temp;
                            // Picks the entry whose id matches the current drugId, and the last
                            // match wins. With no match, selectedIndex keeps its previous value
                            // while it is still within the new list, else it becomes 0.
                            if (selectedIndex >= temp.size()) {
                                // With a previous selectedIndex of 4 and a new list of 3 entries
                                // and no id match, the shown drug becomes entry 0.
                                selectedIndex = 0;
                            }
                            for (int i = 0; i < temp.size(); i++) {
                                if (drugId.equals(temp.get(i).getDrugId())) {
                                    selectedIndex = i;
                                }
                            }
                            drugNameView.setText(drugTypeBean.getData().get(selectedIndex).getDrugName());
                            // Details are requested only after a non-empty list. A null or empty
                            // list leaves the screen and drugTypes as they were, and no details
                            // are fetched.
                            loadDrugDetails();
                        }
                    }

                } else {
                    // A non-200 code is only logged, and drugTypes keeps its earlier contents.
                    Log.e("药品列表请求失败返回的数据-----", drugTypeBean.getCode());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper errorBean) {
                Log.e("药品列表失败返回的数据-----", errorBean.toString());
            }
        });
    }

    //根据药品id获取药品说明
    private void loadDrugDetails() {
        HospitalApi.getMedicationInfo(drugId, specification, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                // This callback receives raw JSON and parses it with Gson here, while the list
                // callback receives an already parsed bean.
                String json = (String) object;
                Gson gson = new Gson();
                DrugDetailsBean bean = gson.fromJson(json, DrugDetailsBean.class);
                Log.e("用药详情返回的数据-----", object.toString());
                // With code "200", a non-empty items list fills the notes list. Empty items, null
                // items or null data show the empty layout with values from drugTypes at
                // selectedIndex. Any other code shows "暂无".
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null && !bean.getData().equals("")) {
                        if (bean.getData().getItems() != null) {
                            if (bean.getData().getItems().size() != 0) {
                                emptyLayout.setVisibility(View.GONE);
                                notesListView.setVisibility(View.VISIBLE);
                                notesAdapter = new MedicationGuideAdapter(MedicationGuideActivity.this, bean.getData().getItems());
                                notesListView.setAdapter(notesAdapter);
                                drugSpellView.setText(bean.getData().getDrugSpell());
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                notesListView.setVisibility(View.GONE);
                                // Requires drugTypes to hold selectedIndex; both callers request
                                // details only after picking an index from a non-empty list.
                                frequencyView.setText(drugTypes.get(selectedIndex).getFrequency() + "    " + "一次" + drugTypes.get(selectedIndex).getDrugUseDosage() + drugTypes.get(selectedIndex).getDrugUseDosageUnit());
                                // For example, frequency "每日三次", dosage "2" and unit "片" give
                                // "每日三次    一次2片".
                                takeWayView.setText(drugTypes.get(selectedIndex).getTakeMode());
                                drugSpellView.setText(bean.getData().getDrugSpell());
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            notesListView.setVisibility(View.GONE);
                            frequencyView.setText(drugTypes.get(selectedIndex).getFrequency() + "    " + "一次" + drugTypes.get(selectedIndex).getDrugUseDosage() + drugTypes.get(selectedIndex).getDrugUseDosageUnit());
                            takeWayView.setText(drugTypes.get(selectedIndex).getTakeMode());
                            drugSpellView.setText(bean.getData().getDrugSpell());
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        notesListView.setVisibility(View.GONE);
                        frequencyView.setText(drugTypes.get(selectedIndex).getFrequency() + "    " + "一次" + drugTypes.get(selectedIndex).getDrugUseDosage() + drugTypes.get(selectedIndex).getDrugUseDosageUnit());
                        takeWayView.setText(drugTypes.get(selectedIndex).getTakeMode());
                        // Data can be null on this path, so the spelling falls back to an empty
                        // string.
                        drugSpellView.setText(bean.getData() != null ? bean.getData().getDrugSpell() : "");
                    }
                } else {
                    // Hides the notes but leaves the empty layout's visibility as it was.
                    frequencyView.setText("暂无");
                    takeWayView.setText("");
                    notesListView.setVisibility(View.GONE);
                    Log.e("用药详情请求失败返回的数据-----", bean.getCode());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper errorBean) {
                Log.e("用药详情失败返回的数据-----", errorBean.toString());
                // On a failed request, clears the spelling and marks frequency "暂无".
                drugSpellView.setText("");
                frequencyView.setText("暂无");
                takeWayView.setText("");
                notesListView.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Receives every String posted to the default bus on the main thread; only "new_message"
        // and ExtraKeys.exitKey have an effect here.
        if (message.equals("new_message")) {
            messageView.setSelected(true);
        } else if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
