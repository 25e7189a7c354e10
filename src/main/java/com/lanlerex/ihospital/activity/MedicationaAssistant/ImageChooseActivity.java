/*
 * Shows one album's images in a grid and lets the user toggle them up to a maximum count, keeping
 * the picks in a map keyed by image id. Each toggle updates the item's own selected flag, the map,
 * the "完成(n/max)" label and the grid together. Finish starts UntowardEffectActivity with the
 * picked items as a list and closes this screen. An exit message on EventBus also closes it.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.SelectImageAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.model.UntowardEffectImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageChooseActivity extends Activity {
    private TextView titleView;
    private LinearLayout backLayout;
    private TextView cancelView;
    private GridView gridView;
    private Button finishButton;
    private List<Object> images = new ArrayList<>();
    private SelectImageAdapter imageAdapter;
    private String bucketName;
    /**
     * Keyed by imageId, so two items with the same id count once, and the result list follows
     * HashMap order rather than tap order.
     */
    private HashMap<String, UntowardEffectImageItem> selectedItems = new HashMap<>();
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose);
        EventBus.getDefault().register(this);

        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_bar_content_tv);
        backLayout = findViewById(R.id.back_layout);
        // The back arrow is hidden and the cancel text shown in its place; both only finish this
        // screen.
        backLayout.setVisibility(View.GONE);
        cancelView = findViewById(R.id.title_bar_cancle);
        cancelView.setVisibility(View.VISIBLE);
        gridView = findViewById(R.id.gridview);
        finishButton = findViewById(R.id.finish_btn);
    }

    private void initData() {
        // Unchecked cast: the click handler later casts each element to UntowardEffectImageItem,
        // so the list must hold only that type.
        images = (List<Object>) getIntent().getSerializableExtra("image_list");

        if (images == null) {
            images = new ArrayList<>();
        }

        bucketName = getIntent().getStringExtra("buck_name");

        if (TextUtils.isEmpty(bucketName)) {
            // Used as the title when the album name extra is missing or empty.
            bucketName = "请选择";
        }

        maxCount = getIntent().getIntExtra("can_add_image_size", 3);
    }

    private void initListeners() {
        titleView.setText(bucketName);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageAdapter = new SelectImageAdapter(this, images);
        gridView.setAdapter(imageAdapter);
        // Starts as "完成(0/3)" when the default maximum of 3 applies.
        finishButton.setText("完成(" + selectedItems.size() + "/" + maxCount + ")");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //将已选图片发送到 UntowardEffectActivity
                Intent intent = new Intent(ImageChooseActivity.this, UntowardEffectActivity.class);
                // Wraps the map's values view in an ArrayList so the extra is a Serializable list.
                intent.putExtra("image_list", new ArrayList<UntowardEffectImageItem>(selectedItems.values()));

                startActivity(intent);
                // Closing this screen after starting the next one keeps it out of the back stack.
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected flag lives on the shared list object, so the adapter sees the
                // change on its next refresh.
                UntowardEffectImageItem item = (UntowardEffectImageItem) images.get(position);

                if (item.isSelected) {
                    //从已选map中删掉
                    item.isSelected = false;
                    selectedItems.remove(item.imageId);
                } else {
                    //在已选map中添加
                    if (selectedItems.size() >= maxCount) {
                        Toast.makeText(ImageChooseActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    item.isSelected = true;
                    selectedItems.put(item.imageId, item);
                }

                // Refreshes the counter and the grid after each accepted toggle.
                finishButton.setText("完成(" + selectedItems.size() + "/" + maxCount + ")");
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
