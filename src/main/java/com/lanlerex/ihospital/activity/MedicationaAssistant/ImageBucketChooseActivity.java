/*
 * Lists the device's image albums from ImageBucketManager. Tapping one marks it as the only
 * selected album and opens ImageChooseActivity with that album's images, its name and the allowed
 * image count. That count is copied unchanged from this screen's own intent. The screen registers
 * with EventBus while it lives, so a posted exit message closes it together with the other
 * registered screens.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.ImageBucketAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.model.ImageBucket;
import com.lanlerex.ihospital.util.ImageBucketManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageBucketChooseActivity extends Activity {
    private TextView titleView;
    private LinearLayout backLayout;
    private ListView bucketListView;
    private ImageBucketAdapter bucketAdapter;
    private List<ImageBucket> buckets = new ArrayList<>();
    private ImageBucketManager bucketManager;
    /**
     * Read from the "can_add_image_size" extra, with 3 when the extra is absent, and passed on
     * unchanged with every album opened.
     */
    private int maxImageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
        EventBus.getDefault().register(this);
        bucketManager = ImageBucketManager.getInstance(getApplicationContext());

        // initListeners builds the adapter from buckets, so initData must run first or the adapter
        // would get the empty list from the field initializer.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_bar_content_tv);
        backLayout = findViewById(R.id.back_layout);
        bucketListView = findViewById(R.id.lv_untoward_photo_choose);
    }

    private void initData() {
        buckets = bucketManager.getImageBuckets(false);
        maxImageSize = getIntent().getIntExtra("can_add_image_size", 3);
    }

    private void initListeners() {
        titleView.setText("本地相册");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bucketAdapter = new ImageBucketAdapter(this, buckets);
        bucketListView.setAdapter(bucketAdapter);
        bucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the flags before leaving, so the list shows the tapped album highlighted
                // when the user comes back.
                selectBucket(position);
                Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
                // The cast throws ClassCastException at runtime if the album's imageList is not
                // Serializable.
                intent.putExtra("image_list", (Serializable) buckets.get(position).imageList);
                intent.putExtra("buck_name", buckets.get(position).bucketName);
                intent.putExtra("can_add_image_size", maxImageSize);
                ImageBucketChooseActivity.this.startActivity(intent);
            }
        });
    }

    private void selectBucket(int position) {
        int count = buckets.size();

        // Clears every other flag so only one album is selected; with 3 albums and position 1 the
        // flags become false, true, false.
        for (int i = 0; i != count; ++i) {
            if (i == position) {
                buckets.get(i).selected = true;
            } else {
                buckets.get(i).selected = false;
            }
        }

        bucketAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted to the default bus on the main thread; only ExtraKeys.exitKey
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
